/*
 * Draws an intraday price chart from ChartData: each line's optional fill area, then its stroke,
 * which breaks wherever an entry starts a new trade date. Touch input becomes a ChartHighlight via
 * showHighlight. The highlight drawing pass then layers reference lines, a floating info panel, a
 * crosshair with price and percent-change labels, a legend and badges. Legend values follow the
 * highlighted index, or the last point when nothing is highlighted. Badges and reference lines are
 * held in fields set from outside and read on each draw.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.chart.R;
import com.nortevio.chart.data.AxisLabel2;
import com.nortevio.chart.data.AxisY;
import com.nortevio.chart.data.Badge;
import com.nortevio.chart.data.ChartData;
import com.nortevio.chart.data.ChartHighlight;
import com.nortevio.chart.data.ChartItem;
import com.nortevio.chart.data.ChartLine;
import com.nortevio.chart.data.CrossTradeDateEntry;
import com.nortevio.chart.data.LabelEntry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.listener.HighlightController;
import com.nortevio.chart.reference.AxisRenderer;
import com.nortevio.chart.reference.BadgeRenderer;
import com.nortevio.chart.reference.LegendRenderer;
import com.nortevio.chart.reference.PercentAxisRenderer;
import com.nortevio.chart.reference.ReferenceLineRenderer;
import com.nortevio.chart.util.DecimalMath;
import com.nortevio.chart.util.MathUtils;
import com.nortevio.chart.viewport.DataChartViewport;
import com.nortevio.chart.widget.AvgInfoView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分时图
 */
public class AvgChartView extends BaseChartView<ChartData> implements DataChartViewport<ChartData>, HighlightController.HighlightListener {
    /**
     * Reused for every fill draw and reset each time, so no Path is allocated per frame.
     */
    private Path fillPath = new Path();

    private Paint fillPaint;
    private AvgInfoView infoView;
    private LegendRenderer legendRenderer;
    private BadgeRenderer badgeRenderer;
    private List<Badge> badges;
    private ReferenceLineRenderer referenceLineRenderer;
    private List<ChartItem> referenceLines;
    private HighlightController gestureListener;

    public AvgChartView(Context context) {
        this(context, null);
    }

    public AvgChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        infoView = new AvgInfoView(this, chartRenderer.getLabelHeight());
        legendRenderer = new LegendRenderer(chartRenderer);
        badgeRenderer = new BadgeRenderer(chartRenderer);
        referenceLineRenderer = new ReferenceLineRenderer(context, this, chartRenderer.getLabelHeight());
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected AxisRenderer createChartRenderer() {
        return createLabelRenderer();
    }

    protected PercentAxisRenderer createLabelRenderer() {
        return new PercentAxisRenderer(this, getResources().getDimensionPixelSize(R.dimen.avg_label_text_size));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (hasData()) {
            for (ChartLine<CrossTradeDateEntry> line : data.getLines()) {
                drawFill(canvas, line);
                drawLine(canvas, line);
            }
        }
    }

    /**
     * The fill runs along the line with each point shifted down by the stroke width. It then drops
     * to the bottom of the content area and returns to the first x. Closing the path encloses the
     * region under the line.
     */
    private void drawFill(Canvas canvas, ChartLine<CrossTradeDateEntry> line) {
        if (!line.isDrawFill()) {
            return;
        }

        List<CrossTradeDateEntry> data = line.getPoints();
        if (data == null || data.size() == 0) {
            return;
        }

        fillPath.reset();
        fillPath.moveTo(getXByIndex(0), computePy(data.get(0).value) + line.getWidth());
        for (int i = 1; i < data.size(); i++) {
            fillPath.lineTo(getXByIndex(i), computePy(data.get(i).value) + line.getWidth());
        }
        // These two corners at content height make the polygon reach the chart floor below the
        // first and last points.
        fillPath.lineTo(getXByIndex(data.size() - 1), getContentHeight());
        fillPath.lineTo(getXByIndex(0), getContentHeight());
        fillPath.close();

        fillPaint.setStyle(Paint.Style.FILL);
        // The fill colour comes from the shared theme, not from the line, so all filled lines use
        // the same colour.
        fillPaint.setColor(ThemeConfig.themeConfig.avg.close_line_fill_color);
        canvas.drawPath(fillPath, fillPaint);
    }

    protected void drawLine(Canvas canvas, ChartLine line) {
        List<CrossTradeDateEntry> data = line.getPoints();
        if (data == null || data.size() == 0) {
            return;
        }

        borderPaint.setStrokeWidth(line.getWidth());
        borderPaint.setColor(line.getColor());
        borderPaint.setStyle(Paint.Style.STROKE);

        path.reset();
        // The path starts at the first point without a line so nothing is drawn from the origin.
        path.moveTo(getXByIndex(0), computePy(data.get(0).value));
        for (int i = 1; i < data.size(); i++) {
            // A cross-trade-date entry moves the pen instead of drawing, so one day's last price
            // is not joined to the next day's first price.
            if (data.get(i).isCrossTradeDate()) {
                path.moveTo(getXByIndex(i), computePy(data.get(i).value));
            } else {
                path.lineTo(getXByIndex(i), computePy(data.get(i).value));
            }
        }
        canvas.drawPath(path, borderPaint);
    }

    @Override
    protected void drawHighlightIfNeeded(Canvas canvas) {
        // The order sets the layering: reference lines lie underneath, then the info panel and the
        // base highlight drawing, with legend labels and badges painted last on top.
        drawReferenceLines(canvas);
        drawHighlightInfo(canvas);
        super.drawHighlightIfNeeded(canvas);
        drawLabels(canvas);
        drawBadges(canvas);
    }

    private void drawReferenceLines(Canvas canvas) {
        if (referenceLineRenderer != null) {
            referenceLineRenderer.draw(canvas, referenceLines);
        }
    }

    private void drawBadges(Canvas canvas) {
        if (badges != null && !badges.isEmpty()) {
            badgeRenderer.drawBadge(canvas, badges, getContentHeight());
        }
    }

    /**
     * Builds the legend text from the price and average lines at one index: the highlighted x
     * index if present, otherwise the last point of the AVG line, or of CLOSE when there is no AVG
     * line.
     */
    private void drawLabels(Canvas canvas) {
        if (legendRenderer == null || getData() == null || getData().getAxisYLeft() == null ||
                getData().getAxisYLeft().getValues().isEmpty()) {
            return;
        }

        ChartLine<CrossTradeDateEntry> avg = getData().getLineByIdentifier(ChartLine.LineIdentifier.AVG);
        ChartLine<CrossTradeDateEntry> close = getData().getLineByIdentifier(ChartLine.LineIdentifier.CLOSE);

        int index = avg != null ? avg.getPoints().size() - 1 : close.getPoints().size() - 1;
        if (highlight != null) {
            index = highlight.getXIndex();
        }

        int decimalDigits = getData().getDecimalDigits();
        List<LabelEntry> entries = new ArrayList<>();

        if (close != null) {
            // Reads the value at the same index for both lines, so both point lists must have at
            // least index+1 entries.
            float closeValue = close.getPoints().get(index).value;
            entries.add(new LabelEntry("价格:" + DecimalMath.format(closeValue, decimalDigits), close.getColor()));
        }

        if (avg != null) {
            float avgValue = avg.getPoints().get(index).value;
            entries.add(new LabelEntry("均价:" + DecimalMath.format(avgValue, decimalDigits), avg.getColor()));
        }

        legendRenderer.drawLabel(canvas, entries);
    }

    /**
     * Measures and lays out the info view at its natural size on each draw, then places it next to
     * the touch point within the content bounds and draws it there.
     */
    private void drawHighlightInfo(Canvas canvas) {
        if (highlight == null || infoView == null) {
            return;
        }
        int index = highlight.getXIndex();
        ChartLine<CrossTradeDateEntry> close = data.getLineByIdentifier(ChartLine.LineIdentifier.CLOSE);
        // A highlight index past the end of the CLOSE points, such as one left from earlier,
        // longer data, clears the highlight instead of drawing stale info.
        if (close == null || close.getPoints().size() <= index) {
            hideHighlight();
            return;
        }
        // The Entry carries only the x index; the info view reads its values from that index.
        Entry entry = new Entry(0, index);
        infoView.refreshContent(entry, highlight);
        infoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        infoView.layout(0, 0, infoView.getMeasuredWidth(), infoView.getMeasuredHeight());

        float[] fixP = Utils.calcMarkerPosition(getContentWidth(), getContentHeight(),
                getTop(), infoView, highlight.getDownX(), highlight.getDownY());
        infoView.draw(canvas, fixP[0], fixP[1]);
    }

    @Override
    protected boolean hasData() {
        return data != null && data.getLines() != null && !data.getLines().isEmpty();
    }

    @Override
    public ChartData getData() {
        return data;
    }

    /**
     * Besides the base clearing, the gesture controller's highlight listener is notified so any
     * outside display of highlight state is hidden as well.
     */
    @Override
    public void clear() {
        super.clear();
        if (gestureListener != null && gestureListener.getHighLightListener() != null) {
            gestureListener.getHighLightListener().onHideHighLight();
        }
    }

    @Override
    public void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        float x = getXByIndex(highlight.getXIndex());
        float y = highlight.getDownY();

        float contentWidth = getContentWidth();
        float contentHeight = getContentHeight();
        // The touch y is clamped to the content area so the crosshair and its value stay within
        // the axis range.
        if (y > contentHeight) {
            y = contentHeight;
        } else if (y < 0) {
            y = 0;
        }
        float[] pos = new float[]{
                0, y, getContentWidth(), y,                //横线
                x, getContentHeight(), x, 0                //竖线
        };
        highlightRenderer.drawLines(canvas, pos);
        //画两侧数值坐标
        AxisY axisLeft = data.getAxisYLeft();
        if (axisLeft == null || axisLeft.getValues() == null || axisLeft.getValues().size() == 0) {
            return;
        }
        AxisLabel2 head = axisLeft.getValues().get(0);
        AxisLabel2 foot = axisLeft.getValues().get(axisLeft.getValues().size() - 1);
        // Maps y linearly from the first axis label (top, y = 0) to the last (bottom, y =
        // contentHeight). With head 12, foot 10, height 200 and y 50: 10 + 2 × (1 − 0.25) = 11.5.
        float value = foot.getValue() + (head.getValue() - foot.getValue()) * (1 - y / contentHeight);
        String headText = data.getAxisYLeft().format(value);
        float point = data.getPreClose();
        // Percent distance from the previous close, sign dropped: with value 11.5 and preClose 11,
        // |0.5 / 11 × 100| ≈ 4.55. A preClose of zero makes this a division by zero.
        float difference = Math.abs((value - data.getPreClose()) / point * 100);
        String footText = data.getAxisYRight().format(difference);
        highlightRenderer.drawText(canvas, headText, 0, y - highlightRenderer.textHeight / 2);

        // The percent text is right-aligned by subtracting its measured width from the content
        // width.
        float right = contentWidth - highlightRenderer.measureText(footText);
        highlightRenderer.drawText(canvas, footText, right, y - highlightRenderer.textHeight / 2);
    }

    @Override
    public void showHighlight(MotionEvent event) {
        if (!hasData()) {
            return;
        }
        // The AVG line decides the number of selectable points; CLOSE is used only when there is
        // no AVG line.
        ChartLine<CrossTradeDateEntry> line = data.getLineByIdentifier(ChartLine.LineIdentifier.AVG);
        // This local list shadows the data field, so the CLOSE lookup below has to use this.data.
        List<CrossTradeDateEntry> data = null;
        if (line != null) {
            data = line.getPoints();
        } else if ((line = this.data.getLineByIdentifier(ChartLine.LineIdentifier.CLOSE)) != null) {
            data = line.getPoints();
        }
        if (data == null) {
            return;
        }
        int i = getIndexByX(event.getX());
        // The touch column is held to indices from 0 to the last point, so a touch beyond either
        // end selects the nearest point.
        i = MathUtils.between(0, data.size() - 1, i);
        highlight = new ChartHighlight(i, 0);

        highlight.setDownX(event.getX());
        highlight.setDownY(event.getY());

        invalidate();
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
        if (hasData()) {
            // Posts the redraw only when data exists; with no data, the badges are stored and
            // appear on a later draw.
            postInvalidate();
        }
    }

    public void setGestureListener(HighlightController gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setReferenceLineDataList(List<ChartItem> referenceLines) {
        if (referenceLines != null && !referenceLines.isEmpty()) {
            // Sorts the caller's own list in place by ChartItem.PriorityComparator. No redraw is
            // requested here.
            Collections.sort(referenceLines, new ChartItem.PriorityComparator());
        }
        this.referenceLines = referenceLines;
    }
}
