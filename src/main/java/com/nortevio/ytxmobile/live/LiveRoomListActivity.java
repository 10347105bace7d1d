/*
 * Shows a one-page schedule of live programmes, fetched on create and again on each
 * pull-to-refresh. onRefresh cancels any request still running, asks the API for the company's
 * live list on an io thread and handles the reply on the main thread. There it stops both refresh
 * spinners, replaces the adapter's rows and switches the progress widget to empty, content or
 * error. ScheduleAdapter keeps its own copy of the rows and shows each as a begin-end clock range
 * plus title and host nickname. The one subscription field is shared by onRefresh and onDestroy,
 * so a new load drops the old one and no request outlives the screen.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belromex.library.provider.ApiFactory;
import com.nortevio.data.YtxLiveListModel;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.vang.progressswitcher.ProgressWidget;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The video schedule: the programmes of the live rooms, time and title.
 */
public class LiveRoomListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    ProgressWidget progressWidget;
    SuperRecyclerView superRecyclerView;

    private final ScheduleAdapter adapter = new ScheduleAdapter();
    /**
     * Holds the request in flight. It is replaced on each refresh and cancelled in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_list);
        superRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        superRecyclerView.setAdapter(adapter);
        // The list's own pull gesture and the one on the empty view lead to the same reload, so a
        // refresh can start whether or not rows are shown.
        superRecyclerView.setRefreshListener(this);
        swipeRefreshLayoutEmptyView.setOnRefreshListener(this);
        // Progress shows until the first reply, when onNext or onError replaces it.
        progressWidget.showProgress();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Cancelling the earlier request stops a slow older reply from overwriting newer rows
        // after a quick second pull.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The work runs on the io scheduler and the callbacks run on the main thread, because they
        // touch views.
        subscription = ApiFactory.getMasApi().getLiveList(CompanyHelper.getCompanyId(this), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<YtxLiveListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both spinners are cleared because either gesture may have started the
                        // load. The widget then goes to its error state whether or not rows were
                        // already loaded.
                        swipeRefreshLayoutEmptyView.setRefreshing(false);
                        superRecyclerView.setRefreshing(false);
                        progressWidget.showError();
                    }

                    @Override
                    public void onNext(YtxLiveListModel model) {
                        swipeRefreshLayoutEmptyView.setRefreshing(false);
                        superRecyclerView.setRefreshing(false);
                        // setData treats a null list as no rows, so a reply without data gives
                        // getItemCount 0 and the empty view.
                        adapter.setData(model.getDatas());
                        if (adapter.getItemCount() == 0) {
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

    /**
     * Adapter over a private list that changes only through setData. It reuses the view holder
     * type of YtxLiveListRecycleView with the schedule row layout.
     */
    static class ScheduleAdapter extends RecyclerView.Adapter<YtxLiveListRecycleView.YtxLiveListBaseViewHolder> {
        private final List<YtxLiveListModel.Data> datas = new ArrayList<>();

        /**
         * The passed list is copied rather than kept, so the caller's later changes don't reach
         * the adapter unnoticed. Null clears every row.
         */
        void setData(List<YtxLiveListModel.Data> list) {
            datas.clear();
            if (list != null) {
                datas.addAll(list);
            }
            // A full change notice, because the whole list has been replaced.
            notifyDataSetChanged();
        }

        @Override
        public YtxLiveListRecycleView.YtxLiveListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new YtxLiveListRecycleView.YtxLiveListBaseViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_schedule, parent, false));
        }

        @Override
        public void onBindViewHolder(YtxLiveListRecycleView.YtxLiveListBaseViewHolder holder, int position) {
            YtxLiveListModel.Data data = datas.get(position);
            // A new formatter is made on each bind. Times are epoch milliseconds shown as 24-hour
            // clock times in the default time zone, so a begin of 09:30 and an end of 11:00 give
            // "09:30-11:00".
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
            holder.liveTimeTv.setText(format.format(new Date(data.beginTime)) + "-" + format.format(new Date(data.endTime)));
            // Title and host nickname are joined by two spaces.
            holder.liveTitle.setText(data.getTitle() + "  " + data.getRoomerNickname());
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
