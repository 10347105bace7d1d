/*
 * Builds one row per stored trade account and marks the one whose login account equals the current
 * default. A tap asks the server to switch to that account, using the account's own token. A
 * successful switch saves the returned login info, posts ChangeCompanyEvent on the BusProvider
 * bus, opens MainActivity on the trade tab when asked to, and finishes. A refused switch or a
 * failed call only shows a toast, and the screen stays open.
 */
package com.nortevio.ytxmobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.me.event.ChangeCompanyEvent;
import com.belromex.library.provider.ApiFactory;

import com.nortevio.tools.BusProvider;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Chooses which of the user's trade accounts (markets) is the default. With gotoTrade, the trade
 * tab opens once an account is chosen.
 */
public class ChoseMarketsAct extends BaseActivity {
    /**
     * Read back from this screen's own intent when a switch succeeds, defaulting to false when
     * absent.
     */
    private static final String EXTRA_GOTO_TRADE = "goto_trade";

    private LinearLayout marketList;

    public static Intent buildIntent(Context context, boolean gotoTrade) {
        Intent intent = new Intent(context, ChoseMarketsAct.class);
        intent.putExtra(EXTRA_GOTO_TRADE, gotoTrade);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_markets);
        marketList = (LinearLayout) findViewById(R.id.ll_markets);
        showMarkets();
    }

    private void showMarkets() {
        // Clearing first means a rebuild never leaves duplicate rows.
        marketList.removeAllViews();
        MultiAcc current = UserHelper.getInstance(this).getCurrentDefaultAcc();
        // Rows follow the order that getMultiAccs returns. An empty list leaves the container
        // empty.
        for (final MultiAcc acc : UserHelper.getInstance(this).getMultiAccs()) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_chose_market, marketList, false);
            item.setText(acc.getBusinessType().marketName + "  " + acc.loginAcc);
            // Accounts are matched by login account string, and when there is no default, no row
            // is selected. For example, a default with loginAcc "A1" selects only the row whose
            // loginAcc is "A1".
            item.setSelected(current != null && acc.loginAcc.equals(current.loginAcc));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // acc is final, so each row's listener keeps its own account.
                    choose(acc);
                }
            });
            marketList.addView(item);
        }
    }

    private void choose(MultiAcc acc) {
        final UserHelper userHelper = UserHelper.getInstance(this);
        // Sends the chosen account's login and token along with the logged-in user's server id.
        ApiFactory.getMasApi().switchBusiness(acc.loginAcc, 1, userHelper.getUser().getServerId(), acc.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginInfoResult>() {
                    @Override
                    public void onNext(LoginInfoResult result) {
                        // A refused switch saves nothing and keeps the list open so another
                        // account can be picked.
                        if (!result.isSuccess()) {
                            ToastUtils.showToast(ChoseMarketsAct.this, result.msg);
                            return;
                        }
                        // Saved before the event is posted, so subscribers read the new account.
                        userHelper.saveLoginInfo(result);
                        BusProvider.getInstance().post(new ChangeCompanyEvent());
                        // MainActivity starts with navigateType TRADE before this screen finishes,
                        // so the user lands on the trade tab.
                        if (getIntent().getBooleanExtra(EXTRA_GOTO_TRADE, false)) {
                            Intent intent = new Intent(ChoseMarketsAct.this, MainActivity.class);
                            intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        // A network failure only shows a toast. The list stays for another try.
                        ToastUtils.showToast(ChoseMarketsAct.this, getString(R.string.connect_error));
                    }
                });
    }
}
