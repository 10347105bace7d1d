/*
 * Shows the user's notices in a list. onCreate wires the RecyclerView to an InfoRemindAdapter,
 * updates the interaction red dot, then asks for one page of messages for the current company. A
 * reply with code 1 and data goes to the adapter, and the first item's update time is saved under
 * "latest_info_timestamp". Taps on the about view go to a DebugTapCounter.
 */
package com.nortevio.ytxmobile.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortevio.data.NewInfoResult;
import com.nortevio.notification.NotificationType;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.me.a.InfoRemindAdapter;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.belromex.library.provider.ApiFactory;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The user's notices (price warnings, live comments, market tips); opening it clears the notice
 * dot and remembers the newest notice seen.
 */
public class InfoRemindActivity extends BaseActivity {
    /**
     * Only one page is fetched: up to 20 messages, with a null cursor and no further paging.
     */
    private static final int PAGE_SIZE = 20;

    private InfoRemindAdapter adapter;
    private final DebugTapCounter debugTapCounter = new DebugTapCounter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_remind);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_info_remind);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InfoRemindAdapter(this);
        list.setAdapter(adapter);
        RedDotHelper.updateRemind(NotificationType.INTERACTION, this, false);
        loadInfos();
    }

    private void loadInfos() {
        ApiFactory.getMasApi().getMessagesByToken(CompanyHelper.getCompanyId(this), null, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NewInfoResult>() {
                    @Override
                    public void onNext(NewInfoResult result) {
                        // A reply with any other code, or with null data, leaves the list as it
                        // was.
                        if (result.code == 1 && result.data != null) {
                            adapter.updateItems(result.data);
                            // An empty list saves nothing, so the stored timestamp keeps its
                            // earlier value.
                            if (!result.data.isEmpty()) {
                                SharedPreferenceUtil.saveLong(InfoRemindActivity.this, "latest_info_timestamp", result.data.get(0).getLastUpdateTime());
                            }
                        }
                    }
                });
    }

    /**
     * Only the fifth tap turns the debug setting on; later taps do nothing because the counter
     * matches exactly 5.
     */
    public void onAboutClick(View view) {
        debugTapCounter.onTap(this);
    }
}
