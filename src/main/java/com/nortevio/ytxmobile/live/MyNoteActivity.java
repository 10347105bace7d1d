/*
 * Lists the user's notes for one room page by page, using a timestamp cursor. loadNotes is the
 * single entry point. A cursor of 0 (first load, pull-to-refresh, error retry) replaces the
 * adapter's items. A non-zero cursor, taken from the adapter's last update time when more is asked
 * for, appends to them. Each call cancels the previous request, so only the latest reply changes
 * the list, and a page shorter than PAGE_SIZE tells the adapter there is nothing more to load.
 */
package com.nortevio.ytxmobile.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.belromex.library.provider.ApiFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nortevio.data.MyScriptResult;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.live.adapter.MyNoteAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

import ru.vang.progressswitcher.ProgressWidget;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The notes (questions) the user sent to the room's teacher, with their answers.
 */
public class MyNoteActivity extends BaseActivity implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String INTENT_ROOM_INFO = "intent_room_info";
    /**
     * The page size is sent to the server and also decides whether more pages exist: a page of
     * exactly 20 leaves loading open, while 19 or fewer ends it.
     */
    private static final int PAGE_SIZE = 20;

    YtxTitle ytxTitle;
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    ProgressWidget progressWidget;
    SuperRecyclerView superRecyclerView;

    private LiveRoomParcel roomParcel;
    private MyNoteAdapter adapter;
    private Subscription subscription;

    /**
     * Stores the room under the same key that onCreate reads back.
     */
    public static Intent buildIntent(Activity activity, LiveRoomParcel roomParcel) {
        Intent intent = new Intent(activity, MyNoteActivity.class);
        intent.putExtra(INTENT_ROOM_INFO, roomParcel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note);
        roomParcel = getIntent().getParcelableExtra(INTENT_ROOM_INFO);
        // A missing extra gets an empty parcel so that roomParcel.roomId reads don't fail on null.
        // The request then goes out with whatever room id a new parcel holds.
        if (roomParcel == null) {
            roomParcel = new LiveRoomParcel();
        }
        superRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the inner RecyclerView and the room. Through the listener set next, it
        // calls onMoreAsked to fetch the following page.
        adapter = new MyNoteAdapter(this, superRecyclerView.getRecyclerView(), roomParcel);
        adapter.setOnMoreListener(this);
        superRecyclerView.setAdapter(adapter);
        superRecyclerView.setRefreshListener(this);
        swipeRefreshLayoutEmptyView.setOnRefreshListener(this);
        // A tap on the error view reloads from the start. The listener reaches the activity
        // through a static nested class that holds it.
        progressWidget.findViewWithTag("error").setOnClickListener(new RetryClickListener(this));
        progressWidget.showProgress();
        loadNotes(0L);
    }

    @Override
    public void onRefresh() {
        loadNotes(0L);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        loadNotes(adapter.getLastUpdateTime());
    }

    /**
     * A lastTimestamp of 0 means start over, and any other value continues from that cursor. It is
     * final because the callbacks below read it to choose between replacing and appending.
     */
    void loadNotes(final long lastTimestamp) {
        // Cancelling first means a refresh during a pending load-more drops the load-more reply,
        // which would otherwise be appended onto the fresh first page.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ApiFactory.getMasApi()
                .getAllScripts(roomParcel.roomId, CompanyHelper.getCompanyId(this), lastTimestamp, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyScriptResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayoutEmptyView.setRefreshing(false);
                        superRecyclerView.setRefreshing(false);
                        // With nothing shown, the full-screen error and its retry tap take over.
                        // With rows already shown they stay, and the adapter only marks the failed
                        // load, so a failed second page keeps page one visible.
                        if (adapter.isEmpty()) {
                            progressWidget.showError();
                        } else {
                            adapter.onLoadFailed();
                        }
                    }

                    @Override
                    public void onNext(MyScriptResult result) {
                        swipeRefreshLayoutEmptyView.setRefreshing(false);
                        superRecyclerView.setRefreshing(false);
                        // Tests the captured cursor rather than adapter state, so a refresh
                        // replaces the items even when earlier pages were loaded.
                        if (lastTimestamp == 0) {
                            adapter.setItems(result.myScripts);
                        } else {
                            adapter.addItems(result.myScripts);
                        }
                        // For example, 20 items keep paging on, while 7 items or a null list end
                        // it. A last page of exactly 20 costs one more request, which then returns
                        // fewer.
                        if (result.myScripts == null || result.myScripts.size() < PAGE_SIZE) {
                            adapter.onLoadFinished();
                        } else {
                            adapter.onDataLoaded();
                        }
                        // This is checked after the items change, so a refresh that returns
                        // nothing switches to the empty view.
                        if (adapter.isEmpty()) {
                            progressWidget.showEmpty();
                        } else {
                            progressWidget.showContent();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    static class RetryClickListener
        implements View.OnClickListener
    {
        final MyNoteActivity activity;

        RetryClickListener(MyNoteActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the reload and must stay paired around it.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Reloads notes starting from 0.
            this.activity.loadNotes(0L);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
