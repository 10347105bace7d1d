/*
 * Runs the consumer zone of the home screen. onCreateView binds the title, the progress widget and
 * a horizontal RecyclerView. loadData then asks the model for activity info and recommended
 * strategies, and the strategy result fills an adapter whose clicks open TradePlanActivity. A
 * chart child fragment is created or found by tag when the first HomeQuoteEven arrives, and later
 * events only update it. Hidden changes stop and restart it, and onDestroy removes it.
 * onCreateView must run before loadData or showChartData, because they use the fragment, the
 * activity and the views it stores.
 */
package com.nortevio.ytxmobile.home.consumer.CUser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.HomeChartFragment;
import com.nortevio.chart.listener.ChartClickListener;
import com.nortevio.data.RecommendPlansResults;
import com.nortevio.data.RecommendStrategyResult;
import com.nortevio.data.Roomer;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.HomeFragment;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZoneModel;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZonePresenter;
import com.nortevio.ytxmobile.home.consumer.HomeRecommendTradePlanAdapter;
import com.nortevio.ytxmobile.home.helper.QuoteUtil;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.tradeplan.TradePlanActivity;

import java.util.ArrayList;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

public class HomeCUserPresenter extends AbsHomeConsumerZonePresenter implements HomeRecommendTradePlanAdapter.ItemClickInterface ,ChartClickListener {
    private static final String TAG = "HomeCUserPresenter";
    private static final String FRAGMENT_TAG = "chart_view";
    private Fragment fragment;
    private Activity activity;
    private View rootView;
    private TextView recommedTitle;
    private RecyclerView mRecyclerView;
    private HomeRecommendTradePlanAdapter mAdapter;
    private ProgressWidget progressWidget;

    private HomeChartFragment homeChartFragment;
    /**
     * Category currently on the chart; set whenever the chart is created or updated, and used to
     * restart it and to open the detail screen.
     */
    private Category category;
    private ArrayList<String> categoryIds;

    @Override
    protected void onCreateView(Fragment fragment, View root) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        rootView = root;
        AppLogger.d(TAG, "---rzl onCreateView");
        initRecommedLives(rootView);
    }
    private void initRecommedLives(View root) {
        recommedTitle = (TextView) root.findViewById(R.id.home_recommed_title);
        recommedTitle.setText(activity.getString(R.string.dlg_follow_teacher_tradeplan));

        progressWidget = (ProgressWidget) root.findViewById(R.id.tarde_plan_list_progresswidget);
        progressWidget.setEmptyText(activity.getResources().getString(R.string.get_plans_empty_alert), R.id.empty_text);
        // Tapping the error area reruns the strategy request.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initStrategy();
            }
        });

        mRecyclerView = (RecyclerView) root.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }


    private void showChartData(Fragment fragment, Category category){
        if (category == null) {
            return;
        }
        if (homeChartFragment == null) {
            // Reuses a chart fragment already registered in the activity's fragment manager under
            // the tag, so a second one is not added.
            homeChartFragment = (HomeChartFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
        if (homeChartFragment == null) {
            this.category = category;
            homeChartFragment = new HomeChartFragment.FragmentBuilder()
                    .withCategoryId(category.id)
                    .withBondCategory(category.bondCategory)
                    .withDecimalDigits(category.decimalDigits)
                    .build();
            homeChartFragment.setIsStop(false);
            homeChartFragment.setOnChartClickedListener(this);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the risk of it not being restored.
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.chart_fragment_container
                    , homeChartFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // The listener is set again because a fragment found by tag may not be wired to this
            // presenter.
            homeChartFragment.setOnChartClickedListener(this);
            updateChartData(category);
        }
    }

    private void updateChartData(Category category) {
        this.category = category;
        homeChartFragment.setIsStop(false);
        homeChartFragment.update(category.id, category.bondCategory, category.decimalDigits);
    }


    @Override
    public void strategyItemClick(LiveRoomParcel result, Roomer roomer) {
        jumToTradePlan(result, roomer);
    }

    @Override
    public void liveItemClick(LiveRoomParcel result, Roomer roomer) {
        jumToTradePlan(result,roomer);
    }

    /**
     * Both strategy and live item clicks land here; the extras keys are what the trade plan screen
     * reads, and should_go_live_room is always true.
     */
    private void jumToTradePlan(LiveRoomParcel result, Roomer roomer) {
        Intent intent = new Intent(activity, TradePlanActivity.class);
        intent.putExtra("ROOMINFO", result);
        intent.putExtra("ROOMER", roomer);
        intent.putExtra("should_go_live_room", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onHiddenChanged(boolean hidden) {
        // Stops chart updates while hidden and, on showing again, restarts them with the last
        // category.
        if (hidden) {
            if (homeChartFragment != null) {
                homeChartFragment.stop();
            }
        } else {
            if(homeChartFragment != null)
            homeChartFragment.start(category.id, category.bondCategory, category.decimalDigits);
        }
    }

    @Override
    protected void onDestroy() {
        // Failures while removing the chart are only logged, so super.onDestroy still runs.
        try {
            if (homeChartFragment != null) {
                fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(homeChartFragment).commitAllowingStateLoss();
                homeChartFragment = null;
            }
        } catch (Exception e) {
            AppLogger.e(e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {
        model.getActivityInfo(this, activity);
        initStrategy();
    }

    private void initStrategy() {
        // Shows the spinner; the callback replaces it with content or the error view, and each
        // success builds a new adapter.
        progressWidget.showProgress();
        model.getRecommedStrategy(new AbsHomeConsumerZoneModel.GetRecommendStrategyInterface() {
            @Override
            public void onSucced(Context context, RecommendStrategyResult.Data recommendStrategyData, RecommendPlansResults.Data selectedTitle, RecommendPlansResults advanceLiveRoomList,int selectedPosition) {
                progressWidget.showContent();
                mAdapter = new HomeRecommendTradePlanAdapter(activity, recommendStrategyData, selectedTitle,
                        advanceLiveRoomList,selectedPosition);
                mAdapter.setItemClickInterface(HomeCUserPresenter.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onFiled() {
                progressWidget.showError();
            }
        }, activity, 3);
    }

    public void showChartData(HomeQuoteEven even) {
        AppLogger.d(TAG, "---rzl onSendFisrtCategoryEvent");
        if (even != null && even.getCategory() != null) {
            showChartData(fragment, even.getCategory());
        }
    }

    @Override
    public boolean onChartClicked() {
        // Returns false when there is no category or the fragment is detached. Otherwise it
        // returns true, even when the category list is empty and nothing opens; the host fragment
        // must be a HomeFragment.
        if (this.category == null || fragment == null ||fragment.getActivity() == null ) {
            return false;
        }
        List<Category> categories = ((HomeFragment) fragment).getCurrentCategoryIds();
        if (categories == null || categories.isEmpty()) {
            return true;
        }
        ArrayList<String> categoryIds = QuoteUtil.pickCategoryId(((HomeFragment) fragment).getCurrentCategoryIds());
        QuoteDetailActivity.startActivity(fragment.getActivity(), this.category.id, categoryIds);
        return true;
    }
}
