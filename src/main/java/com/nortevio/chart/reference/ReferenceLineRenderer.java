/*
 * Draws horizontal dashed reference lines on a chart, each with an optional centred name and an
 * optional filled label box. draw runs three passes over the items. Layout computes each item's
 * pixel y and its name and label geometry into the item's render data. An overlap pass clears the
 * name flag of items whose names sit too close. The draw pass then paints only from that stored
 * data. The Paint objects and the Path are reused across items, so each step sets the style,
 * colour, size and alignment it needs before it measures or draws.
 */
package com.nortevio.chart.reference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nortevio.chart.R;
import com.nortevio.chart.data.ChartItem;
import com.nortevio.chart.data.ChartItem.ItemRenderData;
import com.nortevio.chart.viewport.ChartViewport;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class ReferenceLineRenderer {

    /**
     * Maps values to pixel y and supplies the content bounds and the visible value range that
     * decide in-range versus pinned placement.
     */
    private ChartViewport viewport;
    private float axisLabelHeight;

    /**
     * Used both for the dashed stroke and for the filled label box, so its style is switched for
     * each use.
     */
    private Paint linePaint;
    /**
     * Shared by measuring in layout and by drawing; the text size and alignment are set before
     * every use.
     */
    private Paint textPaint;

    private float nameTextSize;
    private float labelTextSize;

    private float labelPaddingWidth;
    private float labelPaddingHeight;
    private float labelMargin;
    /**
     * Reused for every line and reset before each segment.
     */
    private final Path path;

    public ReferenceLineRenderer(Context context, ChartViewport viewport, float axisLabelHeight) {
        this.viewport = viewport;
        this.axisLabelHeight = axisLabelHeight;

        float segOn = context.getResources().getDimension(R.dimen.reference_line_on);
        float segOff = context.getResources().getDimension(R.dimen.reference_line_off);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.reference_line_width));
        // The dash pattern alternates segOn pixels drawn with segOff pixels skipped, starting at
        // phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{segOn, segOff}, 0));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        nameTextSize = context.getResources().getDimension(R.dimen.reference_name_text_size);
        labelTextSize = context.getResources().getDimension(R.dimen.reference_label_text_size);
        labelPaddingWidth = context.getResources().getDimension(R.dimen.reference_label_padding_width);
        labelPaddingHeight = context.getResources().getDimension(R.dimen.reference_label_padding_height);
        labelMargin = context.getResources().getDimension(R.dimen.reference_label_margin);
    }

    /**
     * Relies on layoutItem having filled this item's render data; an item without render data
     * draws nothing. The line is drawn only when yValue lies within the viewport range, inclusive.
     * The name and label are still drawn for out-of-range values, because layout pins them to the
     * content edge.
     */
    private void drawItem(@NonNull Canvas canvas, @NonNull ChartItem item) {
        ItemRenderData data = item.getRenderData();
        if (data == null) {
            return;
        }
        float py = data.getPy();
        float contentWidth = viewport.getContentWidth();
        if (item.yValue >= viewport.getMinValue()
                && item.yValue <= viewport.getMaxValue()) {
            path.reset();
            path.moveTo(0, py);
            path.lineTo(contentWidth, py);
            // Restores STROKE because the label branch of an earlier item leaves the shared paint
            // in FILL.
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(item.color);
            canvas.drawPath(path, linePaint);
        }

        if (!TextUtils.isEmpty(item.name) && data.isDrawNameText()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(nameTextSize);
            textPaint.setColor(item.getNameColor());
            float x = contentWidth / 2; //x居中
            // Subtracting half of ascent plus descent shifts the baseline so the text's vertical
            // centre lands on the position. For example, ascent -20 and descent 6 move the
            // baseline 7 pixels down.
            float y = data.getNameTextPosition() - (textPaint.ascent() + textPaint.descent()) / 2; //y 居中
            canvas.drawText(item.name, x, y, textPaint);
        }

        if (!TextUtils.isEmpty(item.label)) {
            linePaint.setColor(item.color);
            // The label box reuses linePaint filled, which is why the line branch resets the
            // style.
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setTextAlign(Paint.Align.CENTER);

            float left = data.getLabelLeft();
            float top = data.getLabelTop();
            float right = data.getLabelRight();
            float bottom = data.getLabelBottom();
            float labelHeight = bottom - top;
            canvas.drawRect(left, top, right, bottom, linePaint);

            textPaint.setTextSize(labelTextSize);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.LEFT);
            float x = left + labelPaddingWidth;
            float y = top + labelHeight / 2
                    - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(item.label, x, y, textPaint);
        }
    }

    private void drawItems(@NonNull Canvas canvas, @NonNull List<ChartItem> items) {
        for (ChartItem item : items) {
            drawItem(canvas, item);
        }
    }

    /**
     * Sets the name text size before layoutNameText measures with it; layoutLabel later switches
     * textPaint to the label size.
     */
    private void layoutItem(@NonNull ChartItem item) {
        ItemRenderData data = item.getOrCreateRenderData();
        float py = viewport.computePy(item.yValue);
        data.setPy(py);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(nameTextSize);

        if (!TextUtils.isEmpty(item.name)) {
            layoutNameText(item, py);
        }
        if (!TextUtils.isEmpty(item.label)) {
            layoutLabel(item, py);
        }
    }

    /**
     * Positions are vertical centres of the name. Above the range the name is pinned to the
     * content top, and below it to the content bottom. Within range it sits above the line unless
     * that would cross the content top, in which case it goes below. Example: top 0, height 20 and
     * py 12 give 0+20 > 12, so the position is 12+10 = 22.
     */
    private void layoutNameText(@NonNull ChartItem item, float py) {
        ItemRenderData data = item.getRenderData();
        int nameTextHeight = Utils.calcTextHeight(textPaint, item.name);
        float nameTextPosition;
        if (item.yValue > viewport.getMaxValue()) {
            nameTextPosition = viewport.getContentTop() + nameTextHeight / 2;
        } else if (item.yValue < viewport.getMinValue()) {
            nameTextPosition = viewport.getContentBottom() - nameTextHeight / 2;
        } else {
            if (viewport.getContentTop() + nameTextHeight > py) {
                nameTextPosition = nameTextHeight / 2 + py;
            } else {
                nameTextPosition = py - nameTextHeight / 2;
            }
        }
        data.setNameTextHeight(nameTextHeight);
        data.setNameTextPosition(nameTextPosition);
        // Set to true on every layout, so a name hidden in an earlier frame by the overlap pass
        // can reappear.
        data.setDrawNameText(true);
    }

    /**
     * Compares every pair of named items. For later index j and earlier index i, when the name
     * centres are closer than j's name height, the earlier item's name is hidden, so items later
     * in the list win. Example: centres 100 and 112 with height 20 hide item i's name.
     */
    private void hideOverlappingNames(@Nullable List<ChartItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int j = items.size() - 1; j >= 1; j--) {
            for (int i = j - 1; i >= 0; i--) {
                ChartItem itemA = items.get(j);
                ChartItem itemB = items.get(i);
                if (TextUtils.isEmpty(itemA.name) || TextUtils.isEmpty(itemB.name)) {
                    //没有名字，不参与label重叠的问题
                    continue;
                }
                ItemRenderData renderDataA = itemA.getRenderData();
                ItemRenderData renderDataB = itemB.getRenderData();
                float distance = Math.abs(renderDataA.getNameTextPosition() - renderDataB.getNameTextPosition());
                if (distance < renderDataA.getNameTextHeight()) {
                    renderDataB.setDrawNameText(false);
                }
            }
        }
    }

    /**
     * The box is the measured text plus padding on each side, and it sits labelMargin from the
     * left edge, or from the right edge when labelAtRight is set.
     */
    private void layoutLabel(@NonNull ChartItem item, float py) {
        ItemRenderData data = item.getRenderData();
        if (data == null) {
            return;
        }
        float contentWidth = viewport.getContentWidth();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(labelTextSize);
        int textWidth = Utils.calcTextWidth(textPaint, item.label);
        int textHeight = Utils.calcTextHeight(textPaint, item.label);

        //宽高都加了两边的padding
        float labelWidth = textWidth + labelPaddingWidth * 2;
        float labelHeight = textHeight + labelPaddingHeight * 2;

        //计算left
        float labelLeft = 0; //默认放在左边
        if (item.labelAtRight) {
            // Example: contentWidth 300, labelWidth 60 and margin 8 give left 232 and right 292.
            labelLeft = contentWidth - (labelWidth + labelMargin);
        } else {
            labelLeft = labelLeft + labelMargin;
        }
        // Out-of-range values pin the box inside the top or bottom edge. Within range the box is
        // centred on py, except near the top, where its top sits on py, and near the bottom, where
        // its bottom sits on py; this keeps it inside the content area.
        float labelTop;
        if (item.yValue > viewport.getMaxValue()) {
            labelTop = viewport.getContentTop();
        } else if (item.yValue < viewport.getMinValue()) {
            labelTop = viewport.getContentBottom() - labelHeight;
        } else {
            if (viewport.getContentTop() + labelHeight / 2 > py) {
                labelTop = py;
            } else if (viewport.getContentBottom() - labelHeight / 2 < py) {
                labelTop = py - labelHeight;
            } else {
                labelTop = py - labelHeight / 2;
            }
        }

        float labelRight = labelLeft + labelWidth;
        float labelBottom = labelTop + labelHeight;

        data.setLabelLeft(labelLeft);
        data.setLabelTop(labelTop);
        data.setLabelRight(labelRight);
        data.setLabelBottom(labelBottom);
        data.setLabelTextWidth(textWidth);
        data.setLabelTextHeight(textHeight);
    }

    private void layoutItems(@NonNull List<ChartItem> items) {
        for (ChartItem item : items) {
            layoutItem(item);
        }
    }

    /**
     * Null or empty lists draw nothing. Layout must run first because the overlap pass and drawing
     * read the render data it writes. The overlap pass must precede drawing so that hidden names
     * are skipped.
     */
    public void draw(@NonNull Canvas canvas, @Nullable List<ChartItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        layoutItems(items);
        hideOverlappingNames(items);
        drawItems(canvas, items);
    }
}
