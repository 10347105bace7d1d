/*
 * Shows one teacher's current trade plan and that plan's paged order list for a live room.
 * onCreateView reads the teacher and roomId arguments, builds the views and binds the teacher
 * info. Each onResume requests the current plan, and a successful plan supplies the code that
 * restarts order loading at page 1; later pages come from the adapter's load-more callback. Each
 * request kind keeps one Subscription, which is cancelled before a new request of that kind and
 * again in onDestroy. Tapping an order either sends the user to the account flow, opens the trade
 * tab for a closed order, or hands MainActivity a prefilled order; the note icon fetches the room
 * and opens a ScriptSendDialog.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.Roomer;
import com.nortevio.data.TradePlanOrderListResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradePlanTeacher;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.LoadMoreListener;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.dialog.ScriptSendDialog;
import com.nortevio.ytxmobile.support.utils.BusinessUtils;
import com.nortevio.ytxmobile.support.widgets.YtxNestedRecyclerView;
import com.nortevio.ytxmobile.trade.data.RecommendOrder;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.library.provider.ApiFactory;
import com.belromex.trade2.model.e.DirectionType;

import java.util.ArrayList;

import ru.vang.progressswitcher.ProgressWidget;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TradePlanFragment extends BaseFragment implements LoadMoreListener,
        TradePlanOrderAdapter.OnOrderClickListener {

    private View rootView;
    private Context context;

    /**
     * Read from the arguments; stays 0 when there are none.
     */
    private int roomId;
    /**
     * Supplied through newInstance; bindTeacherInfo and fetchOrders read its fields.
     */
    private TradePlanTeacher teacher;
    private YtxNestedRecyclerView recyclerView;
    private TradePlanOrderAdapter adapter;

    private LinearLayout meLayout;
    private RelativeLayout activeLayout;
    private ImageView myIcon;
    private ImageView teacherNote;
    private TextView teacherName;
    private TextView introText;
    private ProgressWidget progressWidget;

    /**
     * Assigned from every plan result in onPlanLoaded, including failed ones.
     */
    private TradePlanSingleResult.Data planData;
    /**
     * Code of the loaded plan; until it is set, loadCurrentPage requests nothing.
     */
    private String teacherCode;

    /**
     * One subscription per request kind, so a new request of a kind can cancel the pending one.
     */
    private Subscription roomSubscription;
    private Subscription planSubscription;
    private Subscription orderSubscription;
    /**
     * One-based number of the last requested order page. setTeacherCode resets it to 1 and
     * onLoadMore advances it.
     */
    private int page = 1;

    /**
     * The bundle keys used here must match the ones readArguments reads back.
     */
    public static TradePlanFragment newInstance(TradePlanTeacher teacher, int roomId) {
        TradePlanFragment fragment = new TradePlanFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("teacher", teacher);
        bundle.putInt("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until a plan code is known; the page size is fixed at 10 orders.
     */
    private void loadCurrentPage(int page) {
        if (!TextUtils.isEmpty(this.teacherCode)) {
            loadOrders(this.teacherCode, page, 10);
        }
    }

    /**
     * Cancels any pending plan request so that only the latest result reaches the callback.
     * Failures are only logged, so the progress widget keeps whatever state it had.
     */
    private void requestTradePlan(long roomId, final Action1<TradePlanSingleResult> callback) {
        unsubscribe(planSubscription);
        planSubscription = ApiFactory.getTradePlanApi().getCurrentTradePlan(roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TradePlanSingleResult>() {
                    @Override
                    public void onNext(TradePlanSingleResult result) {
                        callback.call(result);
                    }

                    @Override
                    public void onCompleted() {
                        AppLogger.debug("TradePlanFragment", "currentTradePlan done");
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        AppLogger.debug("TradePlanFragment", "currentTradePlan filed" + e.getMessage());
                    }
                });
    }

    /**
     * A null view is ignored, and null or empty text clears the view.
     */
    private void setTextOrEmpty(TextView info, String text) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            info.setText(text);
        } else {
            info.setText("");
        }
    }

    private void showLiveRoomDialog(LiveRoom room) {
        LiveRoomParcel parcel = LiveRoomParcel.buildFrom(room);
        ScriptSendDialog dialog = new ScriptSendDialog(getActivity());
        // The dialog pairs a Roomer built from this fragment's teacher with a parcel built from
        // the fetched room.
        dialog.setData(Roomer.buildRoomer(teacher), parcel);
        dialog.show();
    }

    private void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void initViews(View view) {
        recyclerView = (YtxNestedRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setFocusable(false);
        // Passing true makes the adapter show follow buttons. This fragment is both the adapter's
        // click listener and its load-more listener.
        adapter = new TradePlanOrderAdapter(context, recyclerView, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnOrderClickListener(this);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);


        // These lookups use rootView, which onCreateView assigns before calling initViews, so they
        // search the same tree as the view parameter.
        meLayout = (LinearLayout) rootView.findViewById(R.id.trade_plan_meLy);
        // Stays hidden until onPlanLoaded gets a successful plan.
        meLayout.setVisibility(View.GONE);
        activeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_active);
        teacherName = (TextView) rootView.findViewById(R.id.trade_plan_teacher);
        introText = (TextView) rootView.findViewById(R.id.trade_plan_introduce);
        myIcon = (ImageView) rootView.findViewById(R.id.trade_plan_myIcon);
        progressWidget = (ProgressWidget) rootView.findViewById(R.id.progress_widget);
        // This text is what progressWidget.showEmpty displays when no plan is available.
        TextView emptyText = (TextView) progressWidget.findViewById(R.id.empty_text);
        emptyText.setTextColor(Color.BLACK);
        emptyText.setText(R.string.trade_plan_noplanalert);

        teacherNote = (ImageView) rootView.findViewById(R.id.teacher_note);
        teacherNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Each tap starts a fresh room request; a response without a room opens no dialog.
                loadRoom();
                StatisticsAgent.onEV("active_recommend_teacher_zhitiao");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Maps an open order to a RecommendOrder for the trade screen. Direction 0 becomes DOWN and
     * any other value becomes UP. The position is divided by 100, so a position of 30 gives a
     * volumeRate of 0.3.
     */
    private void navigateToTrade(TradePlanOrderListResult.Data.Order order) {
        RecommendOrder recommendOrder = new RecommendOrder();
        recommendOrder.categoryId = order.tradingVarieties;
        recommendOrder.directionType = (order.direction == 0) ? DirectionType.DOWN : DirectionType.UP;
        recommendOrder.openPrice = order.createTradingPrice;
        recommendOrder.stopLossPrice = order.targetLosePoint;
        recommendOrder.stopProfilePrice = order.targetProfitPoint;
        recommendOrder.volumeRate = (double) order.position / 100;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("navigate_data", recommendOrder);
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        getActivity().startActivity(intent);
    }

    /**
     * A result code of 1 is treated as success. Page 1 replaces the list and hides it when no
     * orders come back, while later pages are appended and the list stays visible. On failure,
     * page 1 hides the list, and a later page appends nothing but keeps the list shown; for
     * example, a failed page 3 leaves the earlier rows in place.
     */
    private void handleOrderList(TradePlanOrderListResult result, long page) {
        if (result.code == 1) {
            ArrayList<TradePlanOrderListResult.Data.Order> orders = result.data.list;
            if (page == 1) {
                if (orders == null || orders.isEmpty()) {
                    hideList();
                } else {
                    adapter.setItems(orders);
                    showList();
                }
            } else {
                adapter.addItems(orders);
                showList();
            }
        } else {
            if (page == 1) {
                hideList();
            } else {
                adapter.addItems(null);
                showList();
            }
        }
    }

    private void readArguments() {
        if (getArguments() == null) {
            return;
        }
        // The keys must match those written by newInstance.
        roomId = (int) getArguments().get("roomId");
        teacher = (TradePlanTeacher) getArguments().get("teacher");
    }

    private void bindTeacherInfo() {
        // The avatar is loaded at this fixed pixel size, cropped to a circle, with the chat avatar
        // shown while loading and on error.
        int imageSize = getActivity().getResources().getDimensionPixelSize(R.dimen.ab_trade_plan_icon_size);
        setTextOrEmpty(teacherName, teacher.authorNickName);
        setTextOrEmpty(introText, teacher.motto);
        Glide.with(getActivity()).load(teacher.authorImageUrl)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity().getApplicationContext())})
                .placeholder(R.drawable.chat_avatar)
                .error(R.drawable.chat_avatar)
                .override(imageSize, imageSize)
                .into(myIcon);
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void hideList() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Unlike navigateToTrade, this sends MainActivity a TradeNavigation rather than an order.
     */
    private void openTradeTab() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("navigate_data", new TradeNavigation(2));
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        getActivity().startActivity(intent);
    }


    /**
     * The adapter's item count and position are ignored in favour of this fragment's own page
     * counter, which setTeacherCode resets to 1.
     */
    @Override
    public void onLoadMore(int total, int position) {
        // The counter advances before the request is made, whatever that request's outcome.
        page++;
        loadCurrentPage(page);
    }

    private void loadRoom() {
        if (roomSubscription != null) {
            roomSubscription.unsubscribe();
        }
        // The room is looked up by roomId together with the company id of the application context.
        roomSubscription = ApiFactory.getMasApi().getRoom(roomId, CompanyHelper.getCompanyId(getActivity().getApplicationContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LiveRoomResult>() {
                    @Override
                    public void onNext(LiveRoomResult response) {
                        if (response != null && response.room != null) {
                            showLiveRoomDialog(response.room);
                        }
                    }
                });
    }

    /**
     * Entry point used by onResume; it delegates to loadTradePlan.
     */
    public void refreshTradePlan(long roomId) {
        loadTradePlan(roomId);
    }

    @Override
    public void onOrderClick(TradePlanOrderListResult.Data.Order recommendOrder) {
        StatisticsAgent.onEV("active_recommend_teacher_trade");
        // Account states 3 and 4 send the user to the current business flow instead of any trade
        // screen. For example, state 3 never reaches navigateToTrade.
        int accountStatus = BusinessUtils.getAccountState(getActivity());
        boolean isInvalid = accountStatus == 3 || accountStatus == 4;
        if (isInvalid) {
            BusinessUtils.launchCurrentBusiness(getActivity());
        } else {
            // A closed order opens the trade tab, and an open order opens a prefilled order.
            if (recommendOrder.isCloseOrder()) {
                openTradeTab();
            } else {
                navigateToTrade(recommendOrder);
            }
        }
    }

    public void onOrdersLoaded(TradePlanOrderListResult result, final long page) {
        // Page 1 replaces the list and any other page appends, as handleOrderList decides.
        handleOrderList(result, page);
    }

    public void onPlanLoaded(TradePlanSingleResult result) {
        int code = result.getCode();
        planData = result.data;
        TradePlanSingleResult.Data data = result.getData();
        // Only code 1 with non-null data reveals the plan header, shows content and restarts order
        // paging from page 1 with the plan's code. Any other result shows the empty state and
        // leaves the order list as it was.
        if (code == 1 && data != null) {
            meLayout.setVisibility(View.VISIBLE);
            this.planData = data;
            progressWidget.showContent();
            teacherCode = data.code;
            setTeacherCode(teacherCode);
        } else {
            progressWidget.showEmpty();
        }
    }

    /**
     * Resets paging before loading, so changing the code always starts again from page 1.
     */
    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
        page = 1;
        loadCurrentPage(page);
    }

    public void loadOrders(final String code,
                           final int pageNumber, final int pageSize) {
        // pageNumber is captured so that the handler knows whether this response replaces or
        // extends the list.
        this.fetchOrders(code, pageNumber, pageSize, new Action1<TradePlanOrderListResult>() {
            @Override
            public void call(TradePlanOrderListResult tradePlanOrderListResult) {
                TradePlanFragment.this.onOrdersLoaded(tradePlanOrderListResult, pageNumber);
            }
        });
    }

    public void fetchOrders(final String code,
                            final int pageNumber, final int pageSize,
                            final Action1<TradePlanOrderListResult> callback) {
        // A null code requests nothing. A new order request cancels the pending one, so only the
        // most recent page request delivers results.
        if (code != null) {
            unsubscribe(orderSubscription);
            orderSubscription = ApiFactory.getTradePlanApi().getTradePlanOrderList(code, pageNumber, pageSize, teacher.bossUsername)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<TradePlanOrderListResult>() {
                        @Override
                        public void onNext(TradePlanOrderListResult result) {
                            callback.call(result);
                        }

                        @Override
                        protected void onFailed(ApiException e) {
                            // Failures go to the default ApiSubscriber handling; the callback is
                            // not called, so the list is left unchanged.
                            super.onFailed(e);
                        }
                    });
        }
    }

    public void loadTradePlan(long roomId) {
        this.requestTradePlan(roomId, new Action1<TradePlanSingleResult>() {
            @Override
            public void call(TradePlanSingleResult tradePlanSingleResult) {
                TradePlanFragment.this.onPlanLoaded(tradePlanSingleResult);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be read first, because bindTeacherInfo uses the teacher they carry.
        readArguments();
        rootView = inflater.inflate(R.layout.active_trade_plan, container, false);
        // The inflated view's context is used for the adapter and the layout manager in initViews.
        context = rootView.getContext();
        initViews(rootView);
        bindTeacherInfo();
        return rootView;
    }

    /**
     * Pending order, plan and room requests are cancelled, so their callbacks no longer reach this
     * fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(orderSubscription);
        unsubscribe(planSubscription);
        unsubscribe(roomSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The plan is requested again on every resume, and a successful plan restarts the order
        // list at page 1.
        refreshTradePlan(roomId);
    }


}
