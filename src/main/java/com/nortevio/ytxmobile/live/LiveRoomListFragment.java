/*
 * Shows a two-column grid of live rooms for the current company, and swaps loading, empty and
 * network-error panels in around it. Every load goes through fetchLiveRooms, which cancels earlier
 * requests and zips the company's plan rooms with rooms filtered by the company's transfer
 * settings. It also loads room titles separately into the same adapter. Loads start on resume, on
 * un-hide, on pull-to-refresh and on tapping the empty panel. Room taps come back from the adapter
 * through onRoomClick, which opens a room, a transfer screen or a contact dialog.
 */
package com.nortevio.ytxmobile.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.LiveRoomsResult;
import com.nortevio.data.TransferType;
import com.nortevio.data.YtxLiveListModel;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.live.adapter.LiveRoomListAdapter;
import com.nortevio.ytxmobile.live.dialog.ContactTipDialog;
import com.nortevio.ytxmobile.live.helper.GiftBannerManager;
import com.nortevio.ytxmobile.live.helper.LiveIntents;
import com.nortevio.ytxmobile.live.helper.LiveRoomCache;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LiveRoomListFragment extends BaseFragment implements LiveRoomListAdapter.OnRoomClickListener {

    @InjectView(R.id.ytx_title) YtxTitle title;
    @InjectView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.recycler_view) RecyclerView recyclerView;
    @InjectView(R.id.rl_loading_layout) YtxLoadingView loadingLayout;
    @InjectView(R.id.rl_empty_layout) RelativeLayout emptyLayout;
    @InjectView(R.id.tv_empty) TextView emptyView;

    
    /**
     * Created in onCreateView; the fetch callbacks and the span lookup both read it, so it must
     * exist before any fetch.
     */
    private LiveRoomListAdapter roomAdapter;
    /**
     * Handle for the merged room request, kept so the next fetch can cancel it before starting
     * another.
     */
    private Subscription roomsSubscription;

    /* 标题数据请求订阅 */
    private Subscription listSubscription;

    private GridLayoutManager layoutManager;

    private ContactTipDialog contactTipDialog;
    /**
     * Refreshed at the start of each fetch and read again by fetchZbTypeRooms, so it must be set
     * before that call.
     */
    private int companyId;

    private int getFragId() {
        // Fixed fragment id sent to getFrag in loadRoomsByType.
        return 348;
    }

    /**
     * 获取companyId对应的所有直播间列表数据
     */
    private void fetchLiveRooms() {
        AppLogger.debug("LiveRoomListFragment", "fetchLiveRooms");
        /* 取消之前的订阅 */
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        if (roomsSubscription != null) {
            roomsSubscription.unsubscribe();
        }
        companyId = CompanyHelper.getCompanyId(getActivity());
        ApiSubscriber<List<LiveRoom>> roomsSubscriber = new ApiSubscriber<List<LiveRoom>>() {
            @Override
            public void onNext(List<LiveRoom> liveRooms) {
                handleRooms(liveRooms);
            }

            @Override
            public void onFailed(ApiException error) {
                showNetworkError();
            }

            // Order matters: the cache and adapter are filled first, then the loading panel is
            // hidden, and only then is the grid or the empty panel shown. An empty list shows the
            // no-room text instead of the grid.
            public void handleRooms(List<LiveRoom> rooms) {
                LiveRoomCache.getInstance().setRooms(rooms);
                roomAdapter.setRooms(rooms);
                hideLoadingState();
                if (!rooms.isEmpty()) {
                    showRefreshedList();
                } else {
                    showEmptyState();
                }

                StatisticsAgent.onEV("liveroom");
            }
        };

        /* 直播标题请求 */
        ApiSubscriber<YtxLiveListModel> listSubscriber = new ApiSubscriber<YtxLiveListModel>() {
            @Override
            public void onNext(YtxLiveListModel ytxLiveListModel) {
                handleLiveList(ytxLiveListModel);
            }

            // A failed title request leaves the titles as they were and does not touch any panel.
            @Override
            public void onFailed(ApiException error) {

            }

            public void handleLiveList(YtxLiveListModel liveList) {
                ArrayList<YtxLiveListModel.Data> datas = liveList.datas;
                roomAdapter.setRoomTitles(datas);
            }
        };


        Observable<LiveRoomsResult> twoTrackRooms = ApiFactory.getMasApi().getRoomsWithPlans(companyId);
        Observable<List<LiveRoom>> zbTypeRooms = fetchZbTypeRooms();
        // 合并两路请求的直播间列表
        Observable<List<LiveRoom>> listObservable = Observable.zip(twoTrackRooms, zbTypeRooms,
                new Func2<LiveRoomsResult, List<LiveRoom>, List<LiveRoom>>() {
                    @Override
                    public List<LiveRoom> call(LiveRoomsResult result, List<LiveRoom> rooms) {
                        // The merged list is result.rooms itself with the filtered rooms appended,
                        // not a copy. A null list on either side counts as empty, so 3 plan rooms
                        // plus a null second result gives those 3.
                        List<LiveRoom> list = result.rooms;
                        if (list == null) {
                            list = new ArrayList<LiveRoom>();
                        }
                        if (rooms != null) {
                            list.addAll(rooms);
                        }
                        return list;
                    }
                });
        // zip emits only once both requests have produced a value, so roomsSubscriber receives the
        // merged list after both requests finish. An error in either request ends the zipped
        // stream as an error.
        roomsSubscription = rx.android.app.AppObservable.bindFragment(this, listObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomsSubscriber);
        // Titles are fetched apart from the rooms, so they may reach the adapter before or after
        // the room list.
        listSubscription = rx.android.app.AppObservable.bindFragment(this, ApiFactory.getMasApi().getLiveList(companyId, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listSubscriber);
    }

    /**
     * Loads the fixed fragment's rooms, keeping type 2 rooms when includeZJY is set and type 1
     * rooms when includeSMSZB is set, and drops every other type. For example, types [1, 2, 1, 3]
     * with only includeSMSZB set keep the two type 1 rooms. A room can match at most one test, so
     * none is added twice.
     */
    private Observable<List<LiveRoom>> loadRoomsByType(final boolean includeSMSZB, final boolean includeZJY) {
        return ApiFactory.getLiveApi()
                    .getFrag(getFragId())
                    .map(new Func1<List<LiveRoom>, List<LiveRoom>>() {
                        @Override
                        public List<LiveRoom> call(List<LiveRoom> rooms) {
                            // 按类型筛选：type 为 2 时看 includeZJY，type 为 1 时看 includeSMSZB
                            List<LiveRoom> rt = new ArrayList<>();
                            int size = rooms.size();
                            for (int i = 0; i < size; i++) {
                                if (includeZJY && rooms.get(i).type == 2) {
                                    rt.add(rooms.get(i));
                                }
                                if (includeSMSZB && rooms.get(i).type == 1) {
                                    rt.add(rooms.get(i));
                                }
                            }
                            return rt;
                        }
                    }).subscribeOn(Schedulers.io());
    }

    private Observable<List<LiveRoom>> fetchZbTypeRooms() {
        // The transfer settings decide which room types to fetch: winCustomer equal to 1 enables
        // type 1 rooms, and winTrade equal to 1 enables type 2 rooms. With neither set, it emits
        // null without a second request, and the zip in fetchLiveRooms treats that as no extra
        // rooms.
        return ApiFactory.getMasApi().getZBType(companyId).subscribeOn(Schedulers.io())
                .flatMap(new Func1<TransferType, Observable<List<LiveRoom>>>() {
                    @Override
                    public Observable<List<LiveRoom>> call(TransferType transferType) {
                        boolean includeSMSZB = transferType.zbType.winCustomer == 1;
                        boolean includeZJY = transferType.zbType.winTrade == 1;

                        if (!includeSMSZB && !includeZJY) {
                            return Observable.<List<LiveRoom>>just(null);
                        }
                        return loadRoomsByType(includeSMSZB, includeZJY);
                    }
                });
    }

    private void showContactTipDialog() {
        // The dialog is created once and reused on later taps.
        if (contactTipDialog == null) {
            contactTipDialog = new ContactTipDialog(getActivity());
        }
        contactTipDialog.show();
    }

    @Override
    public void onRoomClick(int position, int type, int roomType) {
        // position picks the room, type picks the action. Any type other than 1, 2 or 3
        // does nothing beyond the optional event below.
        LiveRoom room = roomAdapter.getRoom(position);
        // A null room from the adapter ends the click with no event and no navigation.
        if (room != null) {
            // Room id 197 logs an extra event carrying the user's account type, before and apart
            // from the action chosen by type.
            if (room.getRoomId() == 197L) {
                StatisticsAgent.onEV("liveroom_boardnew", "gu_ytx",
                        String.valueOf(UserHelper.getInstance(getContext()).getUserTypeAccount()));
            }
            if (type == 1) {
                StatisticsAgent.onEV("liveroom_boardnew", "liveRoomTitle", room.getTitle());
                StatisticsAgent.onEV("liveroom_schedule");
                // 跳转到直播间详情
                startActivity(LiveIntents.intentForRoom(getActivity(), room));
            } else if(type == 2){
                // Opens the transfer screen without any room data; only roomType is passed along.
                Intent intent = new Intent(getActivity(), LiveTransferActivity.class);
                // roomType travels as the "videoType" extra.
                intent.putExtra("videoType", roomType);
                getActivity().startActivity(intent);
            } else if(type == 3){
                showContactTipDialog();
            }
        }
    }

    @Override
    protected void onRightAction() {
        super.onRightAction();
        Intent intent = new Intent(getActivity(), LiveRoomListActivity.class);
        getActivity().startActivity(intent);
        StatisticsAgent.onEV("liveroom_videolist");
    }

    protected void showLoadingState() {
        /* 开始加载时直播间为空，滚动层隐藏，加载层显示 */
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the grid hidden too; handleRooms then calls showRefreshedList or showEmptyState to
     * choose what becomes visible.
     */
    protected void hideLoadingState() {
        /* 数据返回后隐藏加载层 */
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.hideLoading();
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Reuses the empty panel with a network text, and because that panel's click calls
     * onRetryClick, tapping it retries the load.
     */
    protected void showNetworkError() {
        /* 网络连接失败时显示网络异常界面 */
        loadingLayout.hideLoading();
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        emptyView.setText(getString(R.string.live_network_exception));
    }

    protected void showEmptyState() {
        /* 直播间数据为空的情况下显示空数据界面 */
        loadingLayout.hideLoading();
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        emptyView.setText(getString(R.string.no_live_room));
    }

    /**
     * Only makes the grid visible and does not hide the loading view, so it relies on
     * hideLoadingState having run first.
     */
    protected void showRefreshedList() {
        /* 显示直播间列表 */
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false); //结束刷新动画
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_list, container, false);
        // inject must run before any injected field, such as refreshLayout below, is used.
        ButterKnife.inject(this, view);

        initTitle(view);

        //下拉刷新列表
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchLiveRooms();
            }
        });

        roomAdapter = new LiveRoomListAdapter();
        roomAdapter.setOnRoomClickListener(this);
        // Two columns. The span lookup below lets item types 0 and 1 fill a whole row, while every
        // other type takes one column, so ordinary rooms sit two per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 根据不同的 item 类型来确定在一行中所占的列数
                int type = roomAdapter.getItemViewType(position);
                return (type == 0 || type == 1) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(roomAdapter);


        /* 开始加载时直播间为空，滚动层隐藏，加载层显示 */
        showLoadingState();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared room cache and the gift banner state once the fragment itself is
        // destroyed, not merely its view.
        LiveRoomCache.clearInstance();
        GiftBannerManager.clearInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so no panel method may run after this until onCreateView runs
        // again.
        ButterKnife.reset(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches only when the fragment becomes visible and still has its view attached.
        if(!hidden && getView() != null && isAdded()) {
            fetchLiveRooms();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored flag forces the loading panel before the refetch and is reset at once, so it
        // affects a single resume. Without the flag, the old grid stays visible while the list
        // reloads.
        if (SharedPreferenceUtil.getSharedPreference(getActivity().getApplicationContext())
                .getBoolean("key_follow_room_action", false)) {
            showLoadingState();
            SharedPreferenceUtil.saveBoolean(getActivity().getApplicationContext(),
                    "key_follow_room_action", false);
        }
        fetchLiveRooms();
    }

    /**
     * 直播间网络异常重试
     */
    @OnClick(R.id.rl_empty_layout)
    public void onRetryClick(View v) {
        // Shows the loading panel first so the retry is visible, then refetches.
        showLoadingState();
        fetchLiveRooms();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gift rules load on each view creation, apart from the room fetch.
        GiftBannerManager.getInstance(getActivity()).loadGiftRules();
    }
}
