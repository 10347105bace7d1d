/*
 * Draws a line chart for one category from the tick list and pre-close price held by a shared
 * QuoteDataProvider, and redraws it when a response or a live tick arrives. Data-center callbacks
 * enter through onSuccess and onError, and successes for the current category rebuild the whole
 * chart. A failed NORMAL query clears the chart and posts a task that shows a lazily inflated
 * network reminder; tapping the reminder hides it and reloads. Other failed queries only show a
 * toast on network errors. Touches go to a per-view HighlightController, which reports clicks back
 * here for forwarding to an optional external listener.
 */
package com.nortevio.chart;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.datacenter.QuoteDataCenter2;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.dataprovider.QuoteDataProvider;
import com.nortevio.chart.data.ChartData;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.data.TimeAxis;
import com.nortevio.chart.listener.ChartClickListener;
import com.nortevio.chart.listener.HighlightController;
import com.nortevio.chart.util.ChartDataBuilder;
import com.nortevio.logutil.AppLogger;

import java.util.List;

public class HomeChartFragment extends BaseChartFragment implements QuoteDataCenter2.ResponseListener, ChartClickListener {
  AvgChartView chartView;
  /**
   * Runs later on the handler, so it re-checks isActive; stop() removes it if still pending.
   * showNetReminder inflates the reminder only once, but visibility is set to VISIBLE on every
   * run.
   */
  Runnable netRemindTask = new Runnable() {
    @Override public void run() {
      if (isActive()) {
        showNetReminder(getView());
        netRemindView.setVisibility(View.VISIBLE);
      }
    }
  };
  /**
   * Null until the reminder is first inflated. It is reset in onDestroyView and onDestroy so that
   * a new view inflates its own stub.
   */
  private View netRemindView;
  /**
   * Created anew in each onCreateView; it drives highlighting on chartView and passes clicks to
   * this fragment.
   */
  HighlightController gestureListener;
  /**
   * May be null, in which case onChartClicked reports false.
   */
  ChartClickListener chartClickedListener;

  @Override protected void onInitialized() {
    super.onInitialized();
    loadData();
  }

  /**
   * Hides any failure reminder at the start of each load so it is not left showing while a retry
   * is running.
   */
  @Override protected void onLoadStart() {
    hideNetReminderIfShown();
  }

  @Override
  protected void onLoadSuccess(String categoryId, LineType2 lineType, QueryType queryType, StockChartData lineData, boolean hasNewData) {
    // Drops responses for any other category, such as a request still in flight after update()
    // switched categories.
    if (isCurrentCategory(categoryId)) {
      loadChartData(queryType);
    }
  }

  @Override protected void onLoadError(Throwable throwable, QueryType type, LineType2 lineType) {
    super.onLoadError(throwable, type, lineType);
    handleLoadError(type, throwable);
    clearChartIfNormal(type);
  }

  /**
   * The provider is looked up by categoryId and lineType. If it is not initialized, only a NORMAL
   * query clears the chart; other query types keep what is already drawn.
   */
  private void loadChartData(QueryType queryType) {
    QuoteDataProvider provider = DataProviderFactory.getDataProvider(categoryId, lineType);
    if (!provider.isDataInitial()) {
      clearChartIfNormal(queryType);
      return;
    }

    // Builds the series from every stored tick, including the latest quote price, so each call
    // redraws the full chart rather than appending.
    ChartData avgCloseData = buildAvgCloseLine(provider.getQuoteDatasWithQuotePrice(),
        provider.getPreClose());
    chartView.setData(avgCloseData);
  }

  private void handleLoadError(QueryType queryType, Throwable throwable) {
    // A failed NORMAL load shows the reminder regardless of the cause. Other query types notify
    // only on network errors, and only while active.
    if (queryType == QueryType.NORMAL) {
      handler.post(netRemindTask);
      return;
    }

    if (isActive() && isNetworkError(throwable)) {
      handler.post(new Runnable() {
        @Override public void run() {
          // Checked inside the runnable because the fragment can be detached between post and run.
          if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络较慢，请稍候...", Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  private void clearChartIfNormal(QueryType queryType) {
    if (queryType == QueryType.NORMAL) {
      chartView.clear();
    }
  }

  /**
   * Returns false while no category is set, so no response is accepted even if its id is also
   * empty.
   */
  private boolean isCurrentCategory(String categoryId) {
    if (TextUtils.isEmpty(this.categoryId)) {
      return false;
    }
    return this.categoryId.equals(categoryId);
  }

  /**
   * Attaches the time axis from getTimerAxis, a bottom axis derived from that same axis, and the
   * current lineType, so the axis labels and the line share one timeline.
   */
  private ChartData buildAvgCloseLine(List<StockTick> datas, float preClosePrice) {
    ChartData data = ChartDataBuilder.createAvgCloseLineData(datas, decimalDigits, preClosePrice);
    TimeAxis axis = getTimerAxis();
    data.setTimerAxis(axis);
    data.setAxisXBottom(ChartDataBuilder.createBottomAxisOfAvg(axis));
    data.setLineType(this.lineType);
    return data;
  }

  /**
   * Only stores the value; it takes effect at the next buildAvgCloseLine, and nothing is redrawn
   * here.
   */
  @Override public void setDecimalDigits(int decimalDigits) {
    this.decimalDigits = decimalDigits;
  }

  /**
   * Ticks are ignored while inactive or when their sid differs from the current category. Ticks
   * that arrive before the provider is initialized are discarded, not buffered. Because the redraw
   * uses FUTURE, a provider that is not initialized never clears the chart on this path.
   */
  public void onNewQuotePrice(StockTick stockTick) {
    if (!isActive()) {
      return;
    }

    if (!categoryId.equals(stockTick.sid)) {
      return;
    }

    QuoteDataProvider provider = DataProviderFactory.getDataProvider(categoryId, lineType);
    if (provider.isDataInitial()) {
      stockTick.fixDate();
      provider.setLatestQuotePrice(stockTick);
      loadChartData(QueryType.FUTURE);
    }
  }

  /**
   * Routes data-center errors through onLoadError so they get the same reminder, toast and
   * clearing logic as load errors.
   */
  @Override public void onError(Throwable throwable, LineType2 lineType, QueryType queryType) {
    onLoadError(throwable, queryType, lineType);
  }

  @Override public void onSuccess(StockChartData stockChartData, String categoryId,
      LineType2 lineType,
      QueryType type, boolean hasNewData) {
    dispatchSuccess(stockChartData, categoryId, lineType, type, hasNewData);
  }

  /**
   * Returns early once inflated, because a ViewStub can be inflated only once and is removed from
   * the hierarchy afterward, so a second findViewById for it would return null.
   */
  private void showNetReminder(View rootView) {
    if (netRemindView != null) {
      return;
    }

    ViewStub stub_net_reminder = (ViewStub) rootView.findViewById(R.id.stub_net_reminder);
    View netReminderView = stub_net_reminder.inflate();
    ThemeConfig.CommonTheme commonConfig = ThemeConfig.themeConfig.common;
    netRemindView = netReminderView.findViewById(R.id.rl_net_remind);
    netRemindView.setBackgroundColor(commonConfig.net_remind_background);
    ImageView iv_net_remind = (ImageView) netRemindView.findViewById(R.id.iv_net_remind);
    iv_net_remind.setImageDrawable(getResources().getDrawable(commonConfig.net_remind_image));
    netRemindView.setOnClickListener(v -> hideNetReminder(v));
  }

  /**
   * Tapping the reminder hides it and immediately retries the load.
   */
  private void hideNetReminder(View v) {
    netRemindView.setVisibility(View.GONE);
    reload();
  }

  private void hideNetReminderIfShown() {
    if (netRemindView != null && netRemindView.getVisibility() == View.VISIBLE) {
      netRemindView.setVisibility(View.GONE);
    }
  }

  /**
   * Removes the pending reminder task so it cannot show the reminder after stopping.
   */
  @Override public void stop() {
    super.stop();
    handler.removeCallbacks(netRemindTask);
  }

  /**
   * After a category switch, any reminder left from the previous category's failure is hidden.
   */
  @Override public void update(String categoryId, String bondCategoryId, int decimalDigits) {
    super.update(categoryId, bondCategoryId, decimalDigits);
    hideNetReminderIfShown();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    AppLogger.debug("HomeChartFragment", "===onCreate===");
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    AppLogger.debug("HomeChartFragment", "===onCreateView===");
    super.onCreateView(inflater, container, savedInstanceState);
    // Inflated with attachToRoot false because the fragment framework attaches the returned view;
    // the view from super.onCreateView is not used.
    View view = inflater.inflate(R.layout.fragment_home_chart, container, false);
    progressBar = (ProgressBar) view.findViewById(R.id.chart_module_progress_bar);
    // Must exist before bindChartView, which registers chartView with it.
    gestureListener = new HighlightController();
    gestureListener.setOnChartClickedListener(this);

    //bind avg chart view
    bindChartView(view);

    return view;
  }

  private void bindChartView(View view) {
    ThemeConfig.AvgTheme avgConfig = ThemeConfig.themeConfig.avg;
    chartView = (AvgChartView) view.findViewById(R.id.chart_module_chart_view);
    chartView.setBackgroundColor(avgConfig.background);
    chartView.setGridColor(avgConfig.grid_color);
    chartView.setBorderColor(avgConfig.border_color);
    chartView.setHighLightColor(avgConfig.high_light_color);
    gestureListener.registerObserver(chartView);
    chartView.setChartGestureListener(gestureListener);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override public void onPause() {
    AppLogger.debug("HomeChartFragment", "===onPause===");
    super.onPause();
  }

  @Override public void onDestroy() {
    AppLogger.debug("HomeChartFragment", "===onDestroy===");
    super.onDestroy();
    // Cleared again in case onDestroy runs without a preceding onDestroyView clearing it.
    netRemindView = null;
  }

  @Override public void onDetach() {
    super.onDetach();
    AppLogger.debug("HomeChartFragment", "===onDetach===");
  }

  @Override public void onDestroyView() {
    AppLogger.debug("HomeChartFragment", "===onDestroyView===");
    super.onDestroyView();
    // Detaches the controller from the destroyed view and from this fragment; a new pair is wired
    // in the next onCreateView.
    gestureListener.unregisterObserver(chartView);
    gestureListener.removeOnChartClickedListener();
    // The reminder belongs to this view; a recreated view inflates its own.
    netRemindView = null;
  }

  @Override public void onResume() {
    AppLogger.debug("HomeChartFragment", "===onResume===");
    super.onResume();
  }

  public void setOnChartClickedListener(ChartClickListener listener) {
    this.chartClickedListener = listener;
  }

  /**
   * Reports false when no external listener is set.
   */
  @Override public boolean onChartClicked() {
    return chartClickedListener != null && chartClickedListener.onChartClicked();
  }

  /**
   * Configures one fragment before it is attached; build returns the same instance every time.
   */
  public static class FragmentBuilder {
    HomeChartFragment fragment;

    public FragmentBuilder() {
      fragment = new HomeChartFragment();
    }

    public FragmentBuilder withCategoryId(String contractCode) {
      fragment.setCategoryId(contractCode);
      return this;
    }

    public FragmentBuilder withBondCategory(String bondCategory) {
      fragment.setBondCategory(bondCategory);
      return this;
    }

    public HomeChartFragment build() {
      return fragment;
    }

    public FragmentBuilder withDecimalDigits(int digits) {
      fragment.setDecimalDigits(digits);
      return this;
    }
  }
}
