/*
 * Shows the home screen's active trade plan on top of HomeBannerFragment. refresh has the
 * presenter load buttons, important events and the popup, and loads the active plan only when
 * trade plans are configured. The plan section sits in a ViewStub that showPlanSection inflates on
 * demand from the root view stored in onViewCreated. showActivePlan then fills a summary from the
 * first teacher and builds a horizontal teacher list. A teacher click looks up that same list by
 * position and opens ActiveTradePlanActivity with the teacher and the stored room id.
 */
package com.nortevio.ytxmobile.home.activeplan.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.HomeActivePlanInfo;
import com.nortevio.data.TradePlanTeacher;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.activeplan.TeacherListAdapter;
import com.nortevio.ytxmobile.home.banner.HomeBannerFragment;
import com.nortevio.ytxmobile.support.mode.TradePlanFlag;
import com.nortevio.ytxmobile.tradeplan.ActiveTradePlanActivity;
import com.nortevio.ytxmobile.tradeplan.ProfitFormatter;

import java.util.ArrayList;

public class ActivePlanFragment extends HomeBannerFragment implements TeacherListAdapter.OnTeacherClickListener {
    /**
     * showActivePlan replaces this list and hands the same object to the adapter, so adapter
     * positions index this list.
     */
    private ArrayList<TradePlanTeacher> teachers = new ArrayList<>();
    private LinearLayout container;
    private ViewStub stubView;
    private RecyclerView teachersList;
    private TextView teamIntroView;
    private TextView teamProfitView;
    private TextView recentDaysView;
    private ActivePlanPresenter activePlanPresenter;
    /**
     * Holds the room id last given to showActivePlan and is passed on when a teacher is opened.
     */
    private int roomId;
    private View rootView;

    private void showPlanSummary(TradePlanTeacher info) {
        teamIntroView.setText(info.roomTitle);
        recentDaysView.setText(activity.getApplication().getString(R.string.trade_plan_profit, info.recentDays));
        teamProfitView.setText(ProfitFormatter.formatRateWithPercent(info.totalPositionRateOfReturn));
    }

    private void inflatePlanSection() {
        // After the first inflation the ViewStub leaves the hierarchy and this lookup returns
        // null, so later calls only look the views up again.
        stubView = (ViewStub) rootView.findViewById(R.id.home_active_trade_plan_view);
        if (stubView !=null) {
            stubView.setVisibility(View.VISIBLE);
        }
        // These views belong to the inflated layout and can be found only after the stub has been
        // inflated.
        container = (LinearLayout) rootView.findViewById(R.id.home_active_trade_plan);
        teamIntroView = (TextView) rootView.findViewById(R.id.team_introduction);
        teamProfitView = (TextView) rootView.findViewById(R.id.team_recent_profit);
        recentDaysView = (TextView) rootView.findViewById(R.id.recent_days);
        teachersList = (RecyclerView) rootView.findViewById(R.id.trade_plan_teachers);
    }

    private void showTeacherList() {
        // Each call builds a new adapter that replaces the previous one and holds the current
        // teacher list.
        TeacherListAdapter adapter = new TeacherListAdapter();
        adapter.setTeachers(teachers);
        adapter.setOnTeacherClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(activity.getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teachersList.setLayoutManager(manager);
        teachersList.setAdapter(adapter);
    }

    private void hidePlanList() {
        planListContainer.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        // loader comes from the parent class and is cast to ActivePlanPresenter; with no loader,
        // refresh does nothing.
        if (loader != null) {
            hidePlanList();
            activePlanPresenter = (ActivePlanPresenter) loader;
            activePlanPresenter.loadHomeButtons(this);
            activePlanPresenter.loadImportantEvents(this, activity);
            activePlanPresenter.loadHomePopup(this, activity);
            if (TradePlanFlag.isTradePlanConfigured()) {
                activePlanPresenter.loadActivePlan(this, activity);
            }
        }
    }

    @Override
    public void onTeacherClick(int position) {
        // The position indexes the same list the adapter received in showTeacherList.
        TradePlanTeacher teacher = teachers.get(position);
        Intent intent = ActiveTradePlanActivity.buildIntent(activity, teacher, roomId);
        activity.startActivity(intent);
        StatisticsAgent.onEV("home_active_recommend_teacher");
    }

    @Override
    protected void onViewCreated(Fragment fragment, View view) {
        super.onViewCreated(fragment, view);
        // inflatePlanSection searches this view, so the plan section can be shown only after
        // onViewCreated has run.
        this.rootView = view;
    }

    /**
     * Expects a non-empty teacher list, because the summary reads the first entry;
     * ActivePlanPresenter checks this before calling.
     */
    public void showActivePlan(HomeActivePlanInfo info, int roomId) {
        this.roomId = roomId;
        this.teachers = info.strategyAuthorDomains;
        showPlanSummary(info.strategyAuthorDomains.get(0));
        showTeacherList();
    }

    @Override
    public void onButtonClick(int position) {
        super.onButtonClick(position);
        int type = buttonInfos.get(position).type;
        // Types other than 10 get no handling beyond the parent's. Type 10 uses
        // activePlanPresenter, which refresh assigns.
        switch (type) {
            // button that opens the active live room
            case 10:
                activePlanPresenter.loadActiveRoom(this, (Context) activity);
                break;
        }
    }

    /**
     * Hides the plan section. If the section was never inflated, there is nothing to hide.
     */
    public void hidePlanSection() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void showPlanSection() {
        inflatePlanSection();
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
