/*
 * Checks a locked investment article's password through the home-page API's
 * unlockInvestmentArticle, with the request running on an io thread and its result handled on the
 * main thread. A success stores true under "tabName_id" in private SharedPreferences, which
 * isUnlocked reads back. It then posts an UnlockInvestmentEvent with the same
 * UnlockInvestmentData, opens the article url and finishes. A false result and an API failure both
 * lead to the wrong-password toast. The pending request's Subscription is unsubscribed in
 * onDestroy.
 */
package com.nortevio.ytxmobile.home.investment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belromex.library.provider.ApiFactory;
import com.nortevio.data.UnlockResult;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.home.event.UnlockInvestmentEvent;
import com.nortevio.ytxmobile.home.investment.data.UnlockInvestmentData;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.utils.YTXToastUtil;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Unlocks one locked investment article with its password. An unlocked article is remembered per
 * tab, announced with an UnlockInvestmentEvent and opened in the web view.
 */
public class InvestmentUnlockActivity extends BaseActivity {
    /**
     * Key of the UnlockInvestmentData parcel that createIntent stores and onCreate reads.
     */
    private static final String EXTRA_UNLOCK_DATA = "extra_unlock_data";
    /**
     * Name of the preferences file that holds one boolean per unlocked article.
     */
    private static final String PREFERENCES = "investment_unlocked_articles";

    YtxTitle ytxTitle;
    EditText passwordEdit;
    View confirmBtn;
    YtxLoadingView loadingView;

    private UnlockInvestmentData unlockData;
    private Subscription unlockSubscription;

    public static Intent createIntent(Context context, UnlockInvestmentData data) {
        Intent intent = new Intent(context, InvestmentUnlockActivity.class);
        intent.putExtra(EXTRA_UNLOCK_DATA, data);
        return intent;
    }

    public static boolean isUnlocked(Context context, String tabName, long id) {
        // Articles never stored read as false, meaning locked.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(key(tabName, id), false);
    }

    private static void saveUnlocked(Context context, String tabName, long id) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key(tabName, id), true).apply();
    }

    /**
     * key("strategy", 42) gives "strategy_42", so equal ids under different tabs keep separate
     * flags.
     */
    private static String key(String tabName, long id) {
        return tabName + "_" + id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the intent came from createIntent; the title call below dereferences unlockData.
        unlockData = getIntent().getParcelableExtra(EXTRA_UNLOCK_DATA);
        setContentView(R.layout.activity_investment_unlock);
        ytxTitle.setTitle(unlockData.title);
    }

    @Override
    protected void onTitleLeftAction() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (unlockSubscription != null) {
            unlockSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void onConfirmClicked(View view) {
        String password = passwordEdit.getText().toString().trim();
        // An empty password shows a toast and sends no request.
        if (TextUtils.isEmpty(password)) {
            YTXToastUtil.show(this, R.string.home_investment_password_empty);
            return;
        }
        // Disabled while the request runs so repeated taps start no second request; onUnlockResult
        // enables it again.
        confirmBtn.setEnabled(false);
        loadingView.showLoading();
        // Kept so onDestroy can cancel a request still pending when the screen closes.
        unlockSubscription = ApiFactory.getHomePageApi().unlockInvestmentArticle(unlockData.id, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UnlockResult>() {
                    @Override
                    public void onNext(UnlockResult result) {
                        onUnlockResult(result.isSuccessful());
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // An API error is handled exactly like a wrong password.
                        onUnlockResult(false);
                    }
                });
    }

    private void onUnlockResult(boolean successful) {
        loadingView.hideLoading();
        confirmBtn.setEnabled(true);
        if (successful) {
            // apply updates the in-memory preferences at once, so receivers of the event that call
            // isUnlocked already see true.
            saveUnlocked(this, unlockData.tabName, unlockData.id);
            EventBus.getDefault().post(new UnlockInvestmentEvent(unlockData));
            startActivity(InvestmentWebIntents.createWebIntent(this, unlockData.url, unlockData.title));
            finish();
        } else {
            YTXToastUtil.show(this, R.string.home_investment_password_wrong);
        }
    }

    public void onContactServiceClicked(View view) {
        AppSessionManager.getInstance(this).startChat();
    }
}
