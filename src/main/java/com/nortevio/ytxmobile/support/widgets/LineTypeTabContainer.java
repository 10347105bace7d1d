/*
 * Lays out a row of period tabs from a layout resource and remembers the chosen one in currentTab.
 * A tab click is the one path that changes the period: it swaps the selection, tells the
 * LineTypeChangeListener and the optional CurrentTypeChangedListener, and closes the owning popup.
 * It then marks the more-settings image, copies the tab's label and icon onto the summary view and
 * logs statistics. show drives that same path through performClick, while setCurrentLineType only
 * clears the selection. setIndexPermissions resets and redraws the small icons on every tab for a
 * given sid.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.adhoc.adhocsdk.AdhocTracker;
import com.nortevio.chart.index.IndexPermission;
import com.nortevio.chart.index.IndexPermissionRegistry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.index.UserInfo;
import com.nortevio.chart.listener.ChartView;
import com.nortevio.chart.listener.LineTypeChangeListener;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.util.DensityUtils;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row of tabs for the longer chart periods, keyed by LineType2 value. Selecting a tab notifies
 * listeners, closes the owning popup and copies the choice onto the summary view.
 */
public class LineTypeTabContainer extends LinearLayout implements ChartView {
    private static final String TAG = "LineTypeTabContainer";

    private CurrentTypeChangedListener currentTypeChangedListener;
    /**
     * Starts as LineTypeChangeListener.EMPTY so the click handler can call it without a null
     * check.
     */
    private LineTypeChangeListener listener = LineTypeChangeListener.EMPTY;

    private LineTypeTab currentTab;
    /**
     * Filled once in init and never changed afterwards; the keys are LineType2 value strings.
     */
    private Map<String, LineTypeTab> tabs = new HashMap<>();
    private PopupWindow parentPop;
    private ImageView chartMoreSettingImage;
    private QuoteDetailMoreSettingView quoteDetailMoreSettingView;

    public LineTypeTabContainer(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setParentPop(PopupWindow parentPop) {
        this.parentPop = parentPop;
    }

    public void setCurrentTypeChangedListener(CurrentTypeChangedListener listener) {
        this.currentTypeChangedListener = listener;
    }

    @Override
    public void setOnLineTypeChangeListener(LineTypeChangeListener listener) {
        this.listener = listener;
    }

    public void setChartMoreSettingImage(ImageView chartMoreSettingImage) {
        this.chartMoreSettingImage = chartMoreSettingImage;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        initAttrs(attrs, defStyle);
        inflateLayout(context);

        // Each key must match the tab's own getLineType() value, since show() and
        // setCurrentLineType look tabs up by LineType2.value.
        tabs.put(LineType2.k15m.value, (LineTypeTab) findViewById(R.id.tv_15m));
        tabs.put(LineType2.k30m.value, (LineTypeTab) findViewById(R.id.tv_30m));
        tabs.put(LineType2.k180m.value, (LineTypeTab) findViewById(R.id.tv_180m));
        tabs.put(LineType2.k240m.value, (LineTypeTab) findViewById(R.id.tv_240m));
        tabs.put(LineType2.k1w.value, (LineTypeTab) findViewById(R.id.tv_1w));
        tabs.put(LineType2.k1M.value, (LineTypeTab) findViewById(R.id.tv_1M));

        // Every tab gets its own listener with the same body, and v is the clicked tab.
        for (final View tab : tabs.values()) {
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(v instanceof LineTypeTab)) {
                        return;
                    }

                    // A second click on the tab that is already current does nothing, so listeners
                    // and statistics fire only on a real change.
                    if (currentTab != null && v.getId() == currentTab.getId()) {
                        return;
                    }

                    LineTypeTab preTab = currentTab;
                    currentTab = (LineTypeTab) v;

                    // Stays null on the first selection, so listeners receive a null previous type
                    // in that case.
                    LineType2 preLineType = null;
                    if (preTab != null) {
                        preLineType = LineType2.getByValue(preTab.getLineType());
                    }

                    LineType2 currentLineType = LineType2.getByValue(currentTab.getLineType());
                    if (currentLineType == null) {
                        return;
                    }

                    // The previous tab is deselected only when its value still resolves to a
                    // LineType2.
                    if (preLineType != null) {
                        preTab.setSelected(false);
                    }
                    currentTab.setSelected(true);

                    listener.onLineTypeChanged(currentLineType, preLineType);
                    if (currentTypeChangedListener != null) {
                        currentTypeChangedListener.onCurrnetTypeChanged(currentLineType);
                    }

                    // The popup closes after any period pick, including picks made through show.
                    if (parentPop != null && parentPop.isShowing()) {
                        parentPop.dismiss();
                    }

                    if (chartMoreSettingImage != null) {
                        chartMoreSettingImage.setSelected(true);
                    }

                    if(quoteDetailMoreSettingView != null){
                        quoteDetailMoreSettingView.switch2SelectedState(currentTab.textView.getText().toString(),currentTab.getIconState());
                    }
                    doSomethingWhenTabClick(currentTab);
                }
            });
        }
    }

    /**
     * Logs the chosen period under a landscape or portrait event name, picked from the current
     * configuration. The 240-minute period also adds 1 to a separate counter.
     */
    public void doSomethingWhenTabClick(LineTypeTab currentTab){
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            StatisticsAgent.onEV(this.getContext(),"kline_period_landscape","period",currentTab.getLineType());
        }else{
            StatisticsAgent.onEV(this.getContext(),"kline_period_portrait","period",currentTab.getLineType());
        }
        if(currentTab.getLineType().equals(LineType2.k240m.value)){
            AdhocTracker.incrementStat(this.getContext().getApplicationContext(),"click_quote_240m",1);
        }
    }

    /**
     * Fills the whole view with the theme background, then draws 1dp border lines: top and bottom
     * in portrait, left and right otherwise. Colours and view size are read each time the shape
     * draws, so the drawable follows theme changes and resizes.
     */
    protected void drawBorder() {
        this.setBackgroundDrawable(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ThemeConfig.themeConfig.lineType.background);
                float left = 0f;
                float top = 0f;
                float right = LineTypeTabContainer.this.getWidth();
                float bottom = LineTypeTabContainer.this.getHeight();
                canvas.drawRect(left, top, right, bottom, paint);

                paint.setColor(ThemeConfig.themeConfig.lineType.border_color);
                paint.setStrokeWidth(DensityUtils.dp2px(getResources(), 1f));
                if (isPortrait()) {
                    canvas.drawLine(left, top, right, top, paint);
                    canvas.drawLine(left, bottom, right, bottom, paint);
                } else {
                    canvas.drawLine(left, top, left, bottom, paint);
                    canvas.drawLine(right, top, right, bottom, paint);
                }
            }
        }));
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.popup_widget_line_type_tab_container, this);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
    }

    public void setQuoteDetailMoreSettingView(QuoteDetailMoreSettingView view){
        this.quoteDetailMoreSettingView = view;
    }

    @Override
    public void setIndexPermissions(String sid) {
        // Each tab's icons are hidden first, so a sid with no permissions leaves that tab without
        // icons instead of keeping icons from an earlier sid.
        for (LineTypeTab lineTypeView : tabs.values()) {
            List<IndexPermission> permissions = IndexPermissionRegistry.getIndexPermissions(sid, lineTypeView.getLineType());
            lineTypeView.hideIcon();
            if (permissions.isEmpty()) {
                continue;
            }
            for (IndexPermission permission : permissions) {
                if (!permission.hasIndex) {
                    continue;
                }
                // Only entries with hasIndex count, and the types are checked independently, so
                // one tab may get several show calls across its permissions.
                if (permission.indexType.equals("TJ")) {
                    lineTypeView.showTj();
                }
                if (permission.indexType.equals("QK")) {
                    // For QK, serverId 1 selects the YK icon and any other server shows QK, which
                    // is also what QKT shows.
                    if (UserInfo.getInstance().serverId == 1) {
                        lineTypeView.showYk();
                    } else {
                        lineTypeView.showQk();
                    }
                }
                if (permission.indexType.equals("BY")) {
                    lineTypeView.showBy();
                }
                if(permission.indexType.equals("QKT")){
                    lineTypeView.showQk();
                }
            }
        }
    }

    public interface CurrentTypeChangedListener {
        void onCurrnetTypeChanged(LineType2 lineType);
    }

    @Override
    public void show(LineType2 lineType) {
        // lineType must be non-null, and a value with no tab here is ignored. performClick runs
        // the full click handler, including its no-op when that tab is already current.
        LineTypeTab tab = tabs.get(lineType.value);
        if (tab != null) {
            tab.performClick();
        }
    }

    /**
     * When the type is one of this container's tabs, nothing changes. For any other type the
     * current tab is deselected and forgotten, so the next tab click counts as a change with a
     * null previous type.
     */
    public void setCurrentLineType(LineType2 lineType) {
        if (lineType == null) {
            return;
        }
        if (tabs.keySet().contains(lineType.value)) {
            return;
        }
        if (currentTab != null) {
            currentTab.setSelected(false);
            currentTab = null;
        }
    }
}
