/*
 * Drives three trade-plan screens under Robolectric and reads their views once asynchronous loads
 * have filled them: TradePlanActivity for room 101, TeacherRankActivity for room 103 and
 * ActiveTradePlanActivity for a teacher of room 104. Each check polls through waitFor for up to 15
 * seconds rather than asserting at once, because the data arrives after setup() returns.
 * RecyclerView rows are read only after layOut, since a list builds its child rows during layout.
 * setUp must run before each test so StandIns and TestParameters are ready before any activity is
 * built.
 */
package com.nortevio.ytxmobile.tradeplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belromex.library.provider.TestParameters;
import com.github.mikephil.charting.charts.LineChart;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * A room's trade plan from the REST stand-in: the plan, its count of open orders and those orders, and its
 * profit chart; and the teacher rank listing the plans' teachers, best return first.
 */
@RunWith(RobolectricTestRunner.class)
public class TradePlanActivityTest {

    /**
     * Runs before every test, so the served data and TestParameters exist before the activity asks
     * for anything in its first lifecycle calls.
     */
    @Before
    public void setUp() {
        StandIns.startAll();
        // The first supplier yields null and the second the fixed string "device-plan".
        TestParameters.init(() -> null, () -> "device-plan");
    }

    /**
     * The tests treat the returned boolean as whether the condition became true within the given
     * seconds, and wrap it in assertTrue so a timeout fails with the message given.
     */
    private static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        return TradeTestSupport.waitFor(condition, seconds);
    }

    /**
     * Measures exactly 1080 px wide and at most 100000 px tall, then lays the view out at the
     * height it measured. The tall bound lets every row of a short list fit, so getChildAt can
     * reach the last row (the loading row at index 2 below).
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void roomPlanShowsItsOrdersAndProfitChart() throws Exception {
        // Only roomId is set on the parcel; the checks below expect room 101's plan.
        LiveRoomParcel room = new LiveRoomParcel();
        room.roomId = 101;
        // setup() runs create, start, postCreate, resume and visible, so the activity has started
        // its loads before the first poll.
        org.robolectric.android.controller.ActivityController<TradePlanActivity> screen = Robolectric.buildActivity(
                TradePlanActivity.class, TradePlanActivity.createIntent(RuntimeEnvironment.getApplication(), room)).setup();
        TradePlanActivity activity = screen.get();

        TextView name = activity.findViewById(R.id.tv_name_tradeplan);
        assertTrue("plan loaded", waitFor(() -> "黄金稳健计划".equals(name.getText().toString()), 15));
        // Read after the name wait, so it sees the loaded value rather than the layout's initial
        // text.
        assertEquals("46", ((TextView) activity.findViewById(R.id.trade_plan_runDays)).getText().toString());

        // a room that is no activity room counts the plan's open orders and lists them (newest first)
        RecyclerView orders = activity.findViewById(R.id.recycler_view);
        // getDataCount is read through a cast to BaseRecyclerAdapter because the adapter's rows
        // include a trailing loading row; 2 counts orders only.
        assertTrue("orders listed", waitFor(() -> orders.getAdapter() != null
                && ((com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter<?>) orders.getAdapter()).getDataCount() == 2, 15));
        assertTrue("an empty next page ends the list: its loading row shows nothing and asks no more",
                waitFor(() -> {
                    // Lays out again on every poll, because the loading row's visibility can
                    // change after the data count is reached.
                    layOut(orders);
                    // Three children are the two orders plus the loading row at index 2.
                    return orders.getChildCount() == 3 && orders.getChildAt(2).getVisibility() == View.INVISIBLE;
                }, 15));
        // Rows 0 and 1 follow adapter order, so these two checks fix the order of the orders, not
        // only their presence.
        assertEquals("粤贵银", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_category)).getText().toString());
        assertEquals("黄金T+D", ((TextView) orders.getChildAt(1).findViewById(R.id.tv_category)).getText().toString());
        android.view.ViewGroup holdCount = activity.findViewById(R.id.ll_current_hold_num_container);
        // Waits only for some text to appear; the two checks after it then require exactly one
        // view in the container, showing two open orders, which matches the two rows listed above.
        assertTrue("open orders counted", waitFor(() -> ((TextView) holdCount.getChildAt(0)).getText().length() > 0, 15));
        assertEquals(1, holdCount.getChildCount());
        assertEquals("当前持仓2单", ((TextView) holdCount.getChildAt(0)).getText().toString());

        LineChart chart = activity.findViewById(R.id.chart);
        assertTrue("profit chart", waitFor(() -> chart.getData() != null, 15));
        // getXValCount is from the older MPAndroidChart API, where x values are a separate list;
        // 13 is the count expected for this plan's profit data.
        assertEquals(13, chart.getData().getXValCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_chart_container).getVisibility());
        // Takes this activity through the rest of its lifecycle; the other two tests leave their
        // activities running.
        screen.pause().stop().destroy();
    }

    @Test
    public void teacherRankListsThePlansTeachersBestReturnFirst() throws Exception {
        LiveRoomParcel room = new LiveRoomParcel();
        // The checks below expect four teachers for room 103.
        room.roomId = 103;
        TeacherRankActivity activity = Robolectric.buildActivity(TeacherRankActivity.class,
                TeacherRankActivity.buildIntent(RuntimeEnvironment.getApplication(), room)).setup().get();
        RecyclerView list = activity.findViewById(R.id.teacherrank_list);
        // A single layOut then suffices, since the adapter already holds all four rows.
        assertTrue("teachers listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4, 15));
        layOut(list);
        // Rows 0 and 3, the first and last of four, fix the order: best return at the top, worst
        // at the bottom.
        assertEquals("王老师", ((TextView) list.getChildAt(0).findViewById(R.id.trade_plan_myNme)).getText().toString());
        assertEquals("赵老师", ((TextView) list.getChildAt(3).findViewById(R.id.trade_plan_myNme)).getText().toString());
    }

    @Test
    public void activeRoomTeacherPlanListsTheTeachersOrders() throws Exception {
        // a teacher of the active room (104) as the home tab's active plan lists them
        com.nortevio.data.TradePlanTeacher teacher = new com.google.gson.Gson().fromJson(
                "{\"authorNickName\":\"孙老师\",\"authorImageUrl\":\"\",\"bossUsername\":\"teacher_sun\",\"motto\":\"\",\"roomTitle\":\"\",\"authorUsername\":\"teacher_sun\"}",
                com.nortevio.data.TradePlanTeacher.class);
        // The teacher comes from a JSON literal through Gson, so only the listed fields are set
        // and the image, motto and title are empty strings; the list is counted by data count, as
        // for room 101, to leave out the loading row.
        ActiveTradePlanActivity activity = Robolectric.buildActivity(ActiveTradePlanActivity.class,
                ActiveTradePlanActivity.buildIntent(RuntimeEnvironment.getApplication(), teacher, 104)).setup().get();
        RecyclerView orders = activity.findViewById(R.id.recycler_view);
        assertTrue("orders listed", waitFor(() -> orders.getAdapter() != null
                && ((com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter<?>) orders.getAdapter()).getDataCount() == 2, 15));
    }
}
