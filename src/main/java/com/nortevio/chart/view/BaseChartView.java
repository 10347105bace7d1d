/*
 * Provides a custom chart view that draws a background, axes from an AxisRenderer, a
 * subclass-drawn series and an optional highlight inside a ViewPortHandler content area. Data
 * arrives through setData, which is posted to the UI thread and marks the renderer as not
 * calculated. The next onDraw then calculates the renderer once and draws through drawContent, or
 * draws only the background and an optional hint when there is no data. Touch input goes through a
 * GestureDetector: a long press turns on highlighting, moves while highlighting are forwarded to
 * the ChartGestureListener, and a touch-up or a single tap turns it off, as
 * isHideHighlightWhenTouchUp selects.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.chart.R;
import com.nortevio.chart.data.ChartData2;
import com.nortevio.chart.data.ChartHighlight;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.reference.AxisRenderer;
import com.nortevio.chart.util.DensityUtils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.nortevio.chart.viewport.ChartViewport;
import com.nortevio.logutil.AppLogger;
import com.github.mikephil.charting.renderer.HighlightRenderer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BaseChartView<T extends ChartData2> extends ViewGroup implements ChartViewport {

    /**
     * Used both as the class name and as the tag when writing debug logs.
     */
    private final String className = getClass().getSimpleName();
    private final String logTag = className;

    protected Paint backgroundPaint;
    /**
     * Colors start from the shared theme configuration at construction; the setters below replace
     * them.
     */
    private int backgroundColor = ThemeConfig.themeConfig.avg.background;
    private int gridColor = ThemeConfig.themeConfig.avg.grid_color;
    private int borderColor = ThemeConfig.themeConfig.avg.border_color;
    protected Paint borderPaint;

    protected Path path = new Path();

    private Paint hintPaint;
    private String hintColor = "#ffb3b3b3";
    private String emptyHintText = "网络不给力";
    private float hintTextSize = 22f;
    /**
     * Read from the drawEmptyHint styleable attribute; when false, an empty chart shows only the
     * background.
     */
    private boolean drawEmptyHintEnabled;

    protected AxisRenderer chartRenderer;
    protected HighlightRenderer highlightRenderer;

    protected ViewPortHandler viewPort;

    protected T data;
    protected ChartHighlight highlight;
    /**
     * True from a long press until the highlight is dismissed by touch-up, single tap,
     * hideHighlight or clear; it gates the move and up handling in onTouchEvent.
     */
    private boolean highlighting;

    private ChartGestureListener chartGestureListener;

    /**
     * Callbacks for taps and for the long-press highlight lifecycle; isHideHighlightWhenTouchUp
     * picks whether lifting the finger or a later single tap ends the highlight.
     */
    public interface ChartGestureListener {
        boolean onSingleTap(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);

        void showHighlight(MotionEvent e);

        void hideHighlight();

        boolean isHideHighlightWhenTouchUp();

        void onHighLightShow();
    }

    /**
     * Canvas scale factor used in drawContent and for the background size in onDraw; 1 means
     * unscaled.
     */
    protected float scale = 1f;

    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before initPaints, and setWillNotDraw(false) is needed because a
     * ViewGroup skips onDraw by default.
     */
    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
        initPaints();
        setWillNotDraw(false);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled in finally so it is returned even if reading the attribute
        // throws.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ChartView, defStyleAttr, 0);
        try {
            drawEmptyHintEnabled = ta.getBoolean(R.styleable.ChartView_drawEmptyHint, false);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Maps a point index to an x pixel by splitting the full view width into (total points - 1)
     * equal steps; with a width of 400 and 5 points, index 3 gives 300. It expects at least two
     * points on the bottom axis.
     */
    protected float getXByIndex(int index) {
        int totalPointsOfXAxis = chartRenderer.getTotalPointsOfBottomAxis();
        return ((float) getWidth() / (totalPointsOfXAxis - 1)) * index;
    }

    /**
     * Inverse of getXByIndex, truncating toward zero: with width 400 and 5 points each step is
     * 100, so x = 250 gives index 2.
     */
    protected int getIndexByX(float x) {
        int totalPointsOfXAxis = chartRenderer.getTotalPointsOfBottomAxis();
        return (int) (x / ((float) getWidth() / (totalPointsOfXAxis - 1)));
    }

    protected abstract void drawChart(Canvas canvas);

    protected void drawHighlightIfNeeded(Canvas canvas) {
        if (hasData()) {
            drawHighlight(canvas);
        }
    }

    protected boolean hasData() {
        return data != null;
    }

    protected abstract AxisRenderer createChartRenderer();

    /**
     * Only refreshes the paint color so a color set through setBackgroundPaint takes effect on the
     * next draw; the canvas is not touched here.
     */
    protected void prepareBackground(Canvas canvas) {
        backgroundPaint.setColor(backgroundColor);
    }

    /**
     * Posted so the reset runs on the UI thread; marking the renderer not calculated makes the
     * next data set recalculate axis ranges instead of reusing old ones.
     */
    public void clear() {
        post(new Runnable() {
            @Override
            public void run() {
                data = null;
                chartRenderer.setNotCalculated();
                highlight = null;
                highlighting = false;
                postInvalidate();
            }
        });
    }

    @Override
    public float computePy(float value) {
        float offsetY = chartRenderer.getMax() - value;
        float range = chartRenderer.getMax() - chartRenderer.getMin();
        float ratio = offsetY / range;
        return ratio * viewPort.contentHeight();
    }

    /**
     * Runs from the constructor, so a subclass's createChartRenderer executes before that
     * subclass's own field initializers; the renderer must exist before the viewport offsets below
     * read its bottom label height.
     */
    protected void initPaints() {

        // background
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        // border
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        chartRenderer = createChartRenderer();
        chartRenderer.setBorderColor(borderColor);
        chartRenderer.setLineColor(gridColor);

        Utils.init(getContext());

        highlightRenderer = new HighlightRenderer();

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.parseColor(hintColor));
        hintPaint.setStrokeWidth(3);
        hintPaint.setTextSize(DensityUtils.dp2px(getResources(), hintTextSize));

        viewPort = new ViewPortHandler();
        // Reserves 5 px on the left and the bottom label height at the bottom so axis labels fit
        // outside the plotted content.
        setViewPortOffsets(5, 0, 0, chartRenderer.getBottomLabelHeight());
    }

    /**
     * Draws in a fixed order so later layers sit on top: background, x labels, axis lines, y
     * labels, the subclass chart, then the highlight. Everything after the translate uses
     * content-area coordinates, and restore undoes both the scale and the translate.
     */
    protected void drawContent(Canvas canvas) {
        prepareBackground(canvas);

        // draw the background
        canvas.save();
        canvas.scale(scale, scale);
        canvas.drawRect(0f, 0f, getWidth() * scale, getHeight() * scale, backgroundPaint);

        canvas.translate(viewPort.offsetLeft(), viewPort.offsetTop() * scale);

        chartRenderer.drawXAxisLabels(canvas);
        chartRenderer.drawAxisLines(canvas);
        chartRenderer.drawYAxisLabels(canvas);
        drawChart(canvas);
        drawHighlightIfNeeded(canvas);

        canvas.restore();
    }

    /**
     * Centers the text horizontally; its baseline, not its middle, sits at half the given height.
     */
    public void drawEmptyHint(Canvas canvas, float width, float height) {
        hintPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(emptyHintText, width / 2, height / 2, hintPaint);
    }

    public abstract void drawHighlight(Canvas canvas);

    @Override
    public float getCellHeight() {
        // Height between neighbouring horizontal grid lines: with content height 300 and 4 lines
        // there are 3 cells of 100.
        return getContentHeight() / (chartRenderer.getHorizontalLinesNumber() - 1);
    }

    public float getCellWidth() {
        return viewPort.contentWidth() / (chartRenderer.getVerticalLinesNumber() - 1);
    }

    @Override
    public float getContentBottom() {
        return viewPort.getContentRect().bottom;
    }

    @Override
    public float getContentHeight() {
        return viewPort.contentHeight();
    }

    @Override
    public float getContentTop() {
        return viewPort.getContentRect().top;
    }

    @Override
    public float getContentWidth() {
        return viewPort.contentWidth();
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public float getMaxValue() {
        return chartRenderer.getMax();
    }

    @Override
    public float getMinValue() {
        return chartRenderer.getMin();
    }

    public void hideHighlight() {
        this.highlight = null;
        this.highlighting = false;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Without data only the background and the optional hint are drawn. With data the renderer
        // is calculated lazily once per data change; if it is still not calculated afterwards,
        // nothing is drawn this frame.
        if (!hasData()) {
            prepareBackground(canvas);
            float width = getWidth() * scale;
            float height = getHeight() * scale;
            canvas.drawRect(0f, 0f, width, height, backgroundPaint);
            if (drawEmptyHintEnabled) {
                drawEmptyHint(canvas, width, height);
            }
        } else {
            if (!chartRenderer.isCalculated()) {
                chartRenderer.calculate();
            }
            if (chartRenderer.isCalculated()) {
                drawContent(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child fills the whole view, laid out at the origin with this view's width and
        // height.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        AppLogger.debugIfTagEnabled(className, logTag, "===onSizeChanged===");
        super.onSizeChanged(w, h, oldw, oldh);

        // A width or height of zero, or of 10000 and above, is ignored, leaving the viewport at
        // its previous canvas dimensions.
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            viewPort.setCanvasDimens(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so long press, tap and double tap are detected; the
        // switch below may then report the event as consumed.
        boolean propagate = gestureDetector.onTouchEvent(event);
        final int actionMasked = MotionEventCompat.getActionMasked(event);
        switch (actionMasked) {
            case MotionEvent.ACTION_MOVE:
                if (highlighting) {
                    if (chartGestureListener != null) {
                        chartGestureListener.showHighlight(event);

                        propagate = true;
                    }
                }
                break;

            // When the listener asks to hide on touch-up, lifting the finger ends highlighting
            // here; otherwise the highlight stays until a single tap.
            case MotionEvent.ACTION_UP:
                if (highlighting) {
                    if (chartGestureListener != null && chartGestureListener.isHideHighlightWhenTouchUp()) {
                        this.highlighting = false;
                        chartGestureListener.hideHighlight();

                        propagate = true;
                    }
                }
                break;
        }
        return propagate;
    }

    /**
     * Only stores the color; prepareBackground applies it, and no redraw is requested here.
     */
    public void setBackgroundPaint(int color) {
        this.backgroundColor = color;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        this.chartRenderer.setBorderColor(borderColor);
    }

    public void setChartGestureListener(ChartGestureListener chartGestureListener) {
        this.chartGestureListener = chartGestureListener;
    }

    /**
     * Posted to the UI thread so the data swap and the renderer reset happen there, ahead of the
     * redraw it requests.
     */
    public void setData(final T data) {
        post(new Runnable() {
            @Override
            public void run() {
                BaseChartView.this.data = data;
                chartRenderer.setNotCalculated();
                postInvalidate();
            }
        });
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
        this.chartRenderer.setLineColor(gridColor);
    }

    public void setHighLightColor(int highLightColor) {
        this.highlightRenderer.setColor(highLightColor);
    }


    /**
     * Offsets are applied to the viewport immediately; no redraw is requested here.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        AppLogger.debugIfTagEnabled(className, logTag, "===setViewPortOffsets===");
        viewPort.restrainViewPort(left, top, right, bottom);
    }

    /**
     * Initialized as a field, which runs after the ViewGroup constructor, so getContext() is
     * already available.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // With hide-on-touch-up turned off, a tap during highlighting is what dismisses it.
            if (highlighting) {
                if (chartGestureListener != null && !chartGestureListener.isHideHighlightWhenTouchUp()) {
                    BaseChartView.this.highlighting = false;
                    chartGestureListener.hideHighlight();
                }
            }
            return chartGestureListener != null ? chartGestureListener.onSingleTap(e) : super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return chartGestureListener != null ? chartGestureListener.onDoubleTap(e) : super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes the detector go on to report taps, double taps and long
            // presses for this gesture.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press while already highlighting is ignored; otherwise the flag is set even
            // when no listener is registered.
            if (!highlighting) {
                BaseChartView.this.highlighting = true;
                if (chartGestureListener != null) {
                    chartGestureListener.showHighlight(e);
                    chartGestureListener.onHighLightShow();
                }
            }
        }
    });

}
