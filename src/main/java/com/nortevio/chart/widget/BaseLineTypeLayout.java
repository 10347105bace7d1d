/*
 * A bar of chart line-type tabs, keyed by line type string, that keeps one selected tab and
 * reports changes as LineType2 values. Subclasses inflate their layout and fill tabs and
 * selectedTab through initViews and initSelectedTab. setup then gives each tab a click handler
 * that swaps the selection, notifies lineTypeChangeListener with the new and old types, and calls
 * afterTabClicked. show() reuses the same path through performClick, and setIndexPermissions puts
 * indicator badges on the tabs. The background is a themed fill with a 1dp border on the top and
 * bottom edges in portrait, or on the left and right edges otherwise.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.index.IndexPermission;
import com.nortevio.chart.index.IndexPermissionRegistry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.index.UserInfo;
import com.nortevio.chart.listener.ChartView;
import com.nortevio.chart.listener.LineTypeChangeListener;
import com.nortevio.chart.util.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLineTypeLayout extends LinearLayout implements ChartView {

    /**
     * show() looks tabs up by LineType2.value, so the keys must equal those values.
     */
    protected Map<String, LineTypeTab> tabs = new HashMap<>();
    /**
     * Can stay null if the subclass selects nothing; the click handler allows for a null previous
     * tab.
     */
    protected LineTypeTab selectedTab;
    protected LineTypeChangeListener lineTypeChangeListener = LineTypeChangeListener.EMPTY;
    /**
     * The sid last passed to setIndexPermissions; null until that method is first called.
     */
    protected String sid;

    public BaseLineTypeLayout(Context context) {
        super(context);
        setup(context, null, 0);
    }

    public BaseLineTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs, 0);
    }

    public BaseLineTypeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs, defStyle);
    }

    protected abstract void initSelectedTab();

    protected abstract void initViews();

    protected abstract int getLayoutResource();

    /**
     * The abstract hooks run during the base constructor, before subclass field initialisers. A
     * null selection is allowed here, unlike in the index containers.
     */
    private void setup(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getLayoutResource(), this);
        initViews();
        initSelectedTab();
        if (selectedTab != null) {
            selectedTab.setSelected(true);
        }
        bindTabClicks();
        applyBackground();
    }

    private void bindTabClicks() {
        for (View tab : tabs.values()) {
            tab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Every early return calls onClickEventExit, so that each enter call on the
                    // trace engine is paired with an exit.
                    if (!(v instanceof LineTypeTab)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                    // Clicking the tab that is selected and still marked selected is a no-op. This
                    // is why show() for the current type sends no callback.
                    if (selectedTab != null && selectedTab.isSelected() && v.getId() == selectedTab.getId()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                    // If the current tab's selected state was cleared elsewhere, it is selected
                    // again. A click on that same tab then still passes through: old and new are
                    // the same view, it ends up selected, and the listener gets the same type as
                    // both new and old.
                    if (selectedTab != null && !selectedTab.isSelected()) {
                        selectedTab.setSelected(true);
                    }

                    LineTypeTab lastSelectedTab = selectedTab;
                    selectedTab = (LineTypeTab) v;
                    // The old type is null when there was no previous tab, or when its string is
                    // not known to LineType2.
                    LineType2 lastLineType = lastSelectedTab == null ? null : LineType2.getByValue(lastSelectedTab.getLineType());
                    LineType2 newLineType = LineType2.getByValue(selectedTab.getLineType());
                    if (newLineType == null) {// unknown line type: keep the tab states unchanged
                        selectedTab = lastSelectedTab;
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The old tab is cleared before the new one is set, so that when both are the
                    // same view it ends up selected.
                    if (lastSelectedTab != null) {
                        lastSelectedTab.setSelected(false);
                    }
                    selectedTab.setSelected(true);
                    lineTypeChangeListener.onLineTypeChanged(newLineType, lastLineType);
                    afterTabClicked(selectedTab);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    protected void applyBackground() {
        // The fill and border colours are read from ThemeConfig on every draw, and the size comes
        // from this view's current width and height.
        ShapeDrawable background = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ThemeConfig.themeConfig.lineType.background);
                float left = 0f;
                float top = 0f;
                float right = getWidth();
                float bottom = getHeight();
                canvas.drawRect(left, top, right, bottom, paint);
                paint.setColor(ThemeConfig.themeConfig.lineType.border_color);
                paint.setStrokeWidth(DensityUtils.dp2px(getResources(), 1.0F));
                if (isPortrait()) {
                    canvas.drawLine(left, top, right, top, paint);
                    canvas.drawLine(left, bottom, right, bottom, paint);
                } else {
                    canvas.drawLine(left, top, left, bottom, paint);
                    canvas.drawLine(right, top, right, bottom, paint);
                }
            }
        });
        setBackgroundDrawable(background);
    }

    /**
     * Any orientation other than portrait gets the vertical side borders instead of the top and
     * bottom ones.
     */
    protected boolean isPortrait() {
        int screenOrientation = getResources().getConfiguration().orientation;
        return screenOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public String getSid() {
        return sid;
    }

    @Override
    public void setIndexPermissions(String sid) {
        this.sid = sid;
        // Each tab's icons are hidden first, so a tab keeps no badge from an earlier sid.
        for (LineTypeTab tab : tabs.values()) {
            List<IndexPermission> permissions = IndexPermissionRegistry.getIndexPermissionsToShow(sid, tab.getLineType());
            tab.hideIcon();
            // A badge is shown only when the registry returns exactly one permission. For example,
            // a list holding both TJ and QK leaves the tab with no icon.
            if (!permissions.isEmpty() && permissions.size() <= 1) {
                for (IndexPermission permission : permissions) {
                    // Entries with hasIndex false show nothing. TJ and BY each map to their own
                    // badge, QKT reuses the QK badge, and QK chooses between two badges by
                    // serverId.
                    if (permission.hasIndex) {
                        if (permission.indexType.equals("TJ")) {
                            tab.showTj();
                        }
                        if (permission.indexType.equals("QK")) {
                            if (UserInfo.getInstance().serverId == 1) {
                                tab.showYk();
                            } else {
                                tab.showQk();
                            }
                        }
                        if (permission.indexType.equals("BY")) {
                            tab.showBy();
                        }
                        if (permission.indexType.equals("QKT")) {
                            tab.showQk();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after a click changed the selected tab and the listener was told.
     */
    protected void afterTabClicked(LineTypeTab tab) {
    }

    @Override
    public void setOnLineTypeChangeListener(LineTypeChangeListener onLineTypeChangeListener) {
        this.lineTypeChangeListener = onLineTypeChangeListener;
    }

    @Override
    public void show(LineType2 lineType) {
        LineTypeTab tab = tabs.get(lineType.value);
        if (tab != null) {
            tab.performClick();
        }
    }

}
