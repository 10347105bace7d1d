/*
 * Coordinates trade-plan data loads with the presenters that bind trade-plan views; despite its
 * name it is a plain abstract class, not an Android fragment. The constructor creates the list
 * controller and asks subclasses for the header and bottom-bar presenters, either of which may be
 * null. The repository, parent listener and activity arrive later through setters. Each load
 * method passes a request to the repository with a callback that relays the result to the parent
 * listener. bindRoom binds the presenters to a root view and records whether the room is active,
 * and loadPlan reads that flag.
 */
package com.nortevio.ytxmobile.tradeplan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nortevio.data.TradePlanOrderListResult;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradePlanUnReadResult;
import com.nortevio.data.TradeProfile;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.tradeplan.TradePlanBottomBar;
import com.nortevio.ytxmobile.tradeplan.TradePlanCallback;
import com.nortevio.ytxmobile.tradeplan.TradePlanChartHolder;
import com.nortevio.ytxmobile.tradeplan.TradePlanListController;
import com.nortevio.ytxmobile.tradeplan.TradePlanSubscriptions;
import com.nortevio.ytxmobile.tradeplan.util.TradePlanTimeStore;

import rx.functions.Action1;

public abstract class TradePlanBaseFragment {
    protected TradePlanListController viewPresenter;
    protected TradePlanChartHolder headerPresenter;
    protected TradePlanBottomBar controlPresenter;
    /**
     * Set only by bindRoom and false until then, so loadPlan skips the unread-time sync for a room
     * that was never bound.
     */
    private boolean activeRoom;
    private Bundle bundle;
    /**
     * While this is null, every load, sync and cancel method does nothing and no callback fires.
     */
    private TradePlanSubscriptions dataRepository;
    private TradePlanCallback parentListener;
    /**
     * Used only to get the application context when the unread sync time is saved.
     */
    private Activity activity;

    public TradePlanBaseFragment(){
        initPresenters();
    }

    /**
     * The header presenter is null for the empty and overview subclasses, so the null check lets
     * them share this binding path.
     */
    private void bindHeader(View root) {
        if (headerPresenter != null) {
            headerPresenter.bindView(root);
        }
    }

    private void bindFooter(View root) {
        if (controlPresenter != null) {
            controlPresenter.bindViews(root);
        }
    }

    private void bindViewPresenter(View root, LiveRoomParcel room) {
        if (viewPresenter != null) {
            viewPresenter.bindView(root, room);
        }
    }

    /**
     * Runs inside the base constructor, so the subclass create methods execute before any subclass
     * field initializers have run. The list controller is always created, but the other two
     * presenters may be null.
     */
    private void initPresenters() {
        viewPresenter = new TradePlanListController(this);
        headerPresenter = createHeaderPresenter();
        controlPresenter = createControlPresenter();
    }

    protected abstract TradePlanBottomBar createControlPresenter();

    /**
     * 加载用户行情订单
     * @param roomId
     */
    public void loadPlan(long roomId) {
        // The current plan always loads; the unread sync follows only if the last bindRoom saw an
        // active room.
        loadSinglePlan(roomId);
        if (activeRoom) {
            syncUnreadTime(roomId);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void bindRoom(View root, LiveRoomParcel room) {
        bindHeader(root);
        bindViewPresenter(root, room);
        bindFooter(root);
        // A null room counts as inactive.
        activeRoom = room == null ? false : room.isActiveRoom();
    }

    public void setParentListener(TradePlanCallback parentListener) {
        this.parentListener = parentListener;
    }

    public void setDataRepository(TradePlanSubscriptions dataRepository) {
        this.dataRepository = dataRepository;
    }

    /**
     * 加载直播间开仓数量
     * @param planCode
     */
    public void loadTradePlanCount(String planCode) {
        if (dataRepository != null) {
            // The Integer count is unboxed with intValue before it is passed to the listener.
            dataRepository.fetchOpenListCount(planCode, new Action1<Integer>() {
                @Override
                public void call(Integer o) {
                    onCountResult(o);
                }

                void onCountResult(Integer result) {
                    parentListener.onCountLoaded(result.intValue());
                }
            });
        }
    }

    /**
     * 加载用户持仓或者行情
     * @param planCode
     * @param days
     */
    public void loadTradeProfile(String planCode, int days) {
        if (dataRepository != null) {
            dataRepository.fetchProfileTendency(planCode, days, new Action1<TradePlanResult<TradeProfile>>() {
                @Override
                public void call(TradePlanResult<TradeProfile> o) {
                    onProfileResult(o);
                }

                void onProfileResult(TradePlanResult<TradeProfile> result) {
                    if (parentListener != null) {
                        parentListener.onProfileLoaded(result);
                    }
                }
            });
        }
    }

    /**
     * page is final so that the anonymous callback can capture it and return it with the result,
     * which tells the listener which page arrived.
     */
    public void loadOrderList(String planCode, final int page, int pageSize) {
        if (dataRepository != null) {
            dataRepository.fetchOrderList(planCode, page, pageSize, new Action1<TradePlanOrderListResult>() {
                @Override
                public void call(TradePlanOrderListResult o) {
                    onOrderResult(o);
                }

                void onOrderResult(TradePlanOrderListResult result) {
                    parentListener.onOrderListLoaded(result, page);
                }
            });
        }
    }

    /**
     * initialise headerpresenter
     *
     * @return
     */
    protected abstract TradePlanChartHolder createHeaderPresenter();


    public void syncUnreadTime(long roomId) {
        if (dataRepository != null){
            // Unlike the other loads, this one uses an ApiSubscriber, so onNext receives an
            // untyped Object that is cast to TradePlanUnReadResult.
            dataRepository.fetchUnReadCount(roomId, new ApiSubscriber() {
                @Override
                public void onNext(Object o) {
                    onUnReadResult((TradePlanUnReadResult) o);
                }

                void onUnReadResult(TradePlanUnReadResult result) {
                    // Only a result code of 1 stores the server's currentTime; any other code
                    // leaves the saved sync time unchanged.
                    if (result.code == 1) {
                        // TradePlanTimeStore keys the time by the user's token and ignores the
                        // call when no user is logged in.
                        TradePlanTimeStore.saveLastSyncTime(
                                activity.getApplicationContext(), result.data.currentTime
                        );
                    }
                }
            });
        }
    }

    /**
     * load more closed orders
     * @param planCode
     * @param page
     * @param pageSize
     */
    public void loadMoreOrders(String planCode, final int page, int pageSize) {
        if (dataRepository != null) {
            // Closed orders come back through the same onOrderListLoaded callback as
            // loadOrderList, so the listener can tell the two apart only by context and page.
            dataRepository.fetchCloseList(planCode, page, pageSize, new Action1<TradePlanOrderListResult>() {
                @Override
                public void call(TradePlanOrderListResult o) {
                    onOrderResult(o);
                }

                void onOrderResult(TradePlanOrderListResult result) {
                    parentListener.onOrderListLoaded(result, page);
                }
            });
        }
    }

    public void onResume() {

    }

    /**
     * load latest trade-plan order
     * @param roomId
     */
    public void loadSinglePlan(long roomId) {
        if (dataRepository != null) {
            dataRepository.fetchCurrentPlan(roomId, new Action1<TradePlanSingleResult>() {
                @Override
                public void call(TradePlanSingleResult o) {
                    onSingleResult(o);
                }

                void onSingleResult(TradePlanSingleResult result) {
                    if (parentListener != null) {
                        parentListener.onSingleLoaded(result);
                    }
                }
            });
        }
    }

    public void onPause() {

    }

    /**
     * Delegates to the repository's cancelAll; with no repository there is nothing to cancel.
     */
    public void cancelRequests() {
        if (dataRepository != null) {
            dataRepository.cancelAll();
        }
    }

    public TradePlanListController getViewPresenter() {
        return viewPresenter;
    }

    public TradePlanChartHolder getHeaderPresenter() {
        return headerPresenter;
    }

    public TradePlanBottomBar getControlPresenter() {
        return controlPresenter;
    }
}
