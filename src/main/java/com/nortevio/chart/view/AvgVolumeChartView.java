/*
 * Draws a volume bar chart from LineData: one thin vertical bar per entry, from the content bottom
 * up to that entry's value. Touches select an entry index via showHighlight. The highlight pass
 * then adds a vertical line and a legend with the volume at that index, or at the last entry when
 * nothing is highlighted.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.chart.R;
import com.nortevio.chart.data.ChartHighlight;
import com.nortevio.chart.data.LabelEntry;
import com.nortevio.chart.data.LineData;
import com.nortevio.chart.data.LineEntry;
import com.nortevio.chart.listener.HighlightController;
import com.nortevio.chart.reference.AxisRenderer;
import com.nortevio.chart.reference.LegendRenderer;
import com.nortevio.chart.reference.YAxisRenderer;
import com.nortevio.chart.util.MathUtils;
import com.nortevio.chart.viewport.LineChartViewport;
import com.google.common.collect.Lists;

import java.util.List;

public class AvgVolumeChartView extends BaseChartView<LineData> implements LineChartViewport, HighlightController.HighlightListener {
    private LegendRenderer volumeLabelRenderer;

    public AvgVolumeChartView(Context context) {
        this(context, null);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        volumeLabelRenderer = new LegendRenderer(chartRenderer);
    }

    @Override
    protected AxisRenderer createChartRenderer() {
        return createLabelRenderer();
    }

    protected YAxisRenderer createLabelRenderer() {
        return new YAxisRenderer(this, getResources().getDimensionPixelSize(R.dimen.avg_label_text_size));
    }

    /**
     * 屏蔽图表手势监听的事件
     */
    public void deleteChartGestureListener() {
        setChartGestureListener(null);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (hasData()) {
            List<LineEntry> lineEntries = data.getEntries();
            // drawLines takes four floats per segment (x0, y0, x1, y1), so three entries need a
            // 12-float buffer.
            float[] buffer = new float[(lineEntries.size()) * 4];
            float height = getContentHeight();
            for (int i = 0; i < lineEntries.size(); i++) {
                float x = getXByIndex(i);
                float y = computePy(lineEntries.get(i).value);

                buffer[i * 4] = x;
                // Each bar starts at the content bottom and rises to the y computed for the
                // entry's value.
                buffer[i * 4 + 1] = height;
                buffer[i * 4 + 2] = x;
                buffer[i * 4 + 3] = y;
            }
            borderPaint.setStyle(Paint.Style.STROKE);
            // All bars are drawn in one drawLines call with a 1-pixel stroke and the data's single
            // line colour.
            borderPaint.setStrokeWidth(1f);
            borderPaint.setColor(data.getLineColor());
            canvas.drawLines(buffer, borderPaint);
        }
    }

    @Override
    protected void drawHighlightIfNeeded(Canvas canvas) {
        super.drawHighlightIfNeeded(canvas);
        drawVolumeLabel(canvas);
    }

    private void drawVolumeLabel(Canvas canvas) {
        // The axis values must be non-empty before the legend is drawn. getData() and its left
        // axis are dereferenced here without a null check.
        if (volumeLabelRenderer == null || getData().getAxisYLeft().getValues().isEmpty()) {
            return;
        }
        List<LineEntry> lineEntries = getData().getEntries();
        // Defaults to the newest entry; a highlight replaces it with the selected index, which
        // showHighlight keeps within the entry list.
        int index = lineEntries.size() - 1;
        if (highlight != null) {
            index = highlight.getXIndex();
        }
        LineEntry volumeEntry = lineEntries.get(index);
        float closeValue = volumeEntry.value;
        // The volume is cast to int, dropping any fraction: 1234.9 shows as VOL:1234.
        List<LabelEntry> entries = Lists.newArrayList(new LabelEntry("VOL:" + (int) closeValue, getData().getLineColor()));
        volumeLabelRenderer.drawLabel(canvas, entries);
    }

    @Override
    protected boolean hasData() {
        // Adds to the base check that the entry list itself exists and is non-empty.
        return super.hasData() && data.getEntries() != null && !data.getEntries().isEmpty();
    }

    @Override
    public void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        float x = getXByIndex(highlight.getXIndex());
        // Only a vertical line is drawn at the highlighted index, with no horizontal line or value
        // text.
        float[] pos = new float[]{
                x, getContentHeight(), x, 0,
        };
        highlightRenderer.drawLines(canvas, pos);
    }

    @Override
    public LineData getData() {
        return data;
    }

    @Override
    public void showHighlight(MotionEvent event) {
        if (!hasData()) {
            return;
        }
        int i = getIndexByX(event.getX());
        // The index from the touch x is held within 0 and the last entry, so the legend lookup
        // stays inside the list.
        i = MathUtils.between(0, data.getEntries().size() - 1, i);
        highlight = new ChartHighlight(i, 0);
        invalidate();
    }
}
