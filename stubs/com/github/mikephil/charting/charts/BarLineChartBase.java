/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): BarLineChartBase, a
 * chart with an x axis and a left and a right y axis. It computes the value ranges (the left axis's through
 * getYMinOfLeftAxis/getYMaxOfLeftAxis, which subclasses may widen), lays out the content area, draws grid, data,
 * axes, highlights and marker, and reports touch gestures to its OnChartGestureListener (it does not zoom or scroll
 * itself: listeners re-window the data). performHighlight/hideHighlight set and clear the highlight at a touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends DataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    // set in init(), so without initialisers (they would run after init())
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxis mXAxis;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mGridBackgroundPaint;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    protected int mMaxVisibleCount = 100;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mFullScreen;
    private boolean mCustomViewPortEnabled;
    private boolean mScaling;
    private OnChartGestureListener mGestureListener;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mDragEnabled && !mScaling && mGestureListener != null) {
                    mGestureListener.onChartDragging(e2, BarLineChartBase.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if ((mScaleXEnabled || mPinchZoomEnabled) && mGestureListener != null) {
                    mGestureListener.onChartScale(detector.getScaleFactor(), mScaleYEnabled
                            ? detector.getScaleFactor() : 1f, BarLineChartBase.this);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mScaling = false;
            }
        });
    }

    /** Lowest value the left axis must show; subclasses may widen it. */
    protected float getYMinOfLeftAxis() {
        return mData.getYMin(AxisDependency.LEFT);
    }

    /** Highest value the left axis must show; subclasses may widen it. */
    protected float getYMaxOfLeftAxis() {
        return mData.getYMax(AxisDependency.LEFT);
    }

    @Override
    protected void calcMinMax() {
        if (mData == null) {
            return;
        }
        applyAxisRange(mAxisLeft, getYMinOfLeftAxis(), getYMaxOfLeftAxis());
        applyAxisRange(mAxisRight, mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
        mXChartMin = 0f;
        mXChartMax = Math.max(0, mData.getXRange() - 1);
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        if (mDeltaX == 0f) {
            mDeltaX = 1f;
        }
    }

    private static void applyAxisRange(YAxis axis, float min, float max) {
        if (Float.isNaN(min) || Float.isInfinite(min) || Float.isNaN(max) || Float.isInfinite(max)) {
            min = 0f;
            max = 0f;
        }
        if (axis.isStartAtZeroEnabled()) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            if (!axis.isStartAtZeroEnabled() || min < 0f) {
                min -= 1f;
            }
            range = Math.abs(max - min);
        }
        float topSpace = range / 100f * axis.getSpaceTop();
        float bottomSpace = range / 100f * axis.getSpaceBottom();
        axis.mAxisMaximum = max + topSpace;
        axis.mAxisMinimum = axis.isStartAtZeroEnabled() && min >= 0f ? 0f : min - bottomSpace;
        axis.mAxisRange = axis.mAxisMaximum - axis.mAxisMinimum;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calculateOffsets();
        prepareValuePxMatrix();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
    }

    /** Offsets around the content area for the axis labels, unless set with setViewPortOffsets. */
    protected void calculateOffsets() {
        if (mCustomViewPortEnabled) {
            return;
        }
        float base = Utils.convertDpToPixel(10f);
        float left = base;
        float right = base;
        float top = base;
        float bottom = base;
        // This stub measures a fixed sample label for each y axis, unlike MPAndroidChart, which
        // measures the widest label the axis will actually draw.
        Paint p = mAxisRendererLeft.getPaint();
        if (mAxisLeft.needsOffset()) {
            p.setTextSize(mAxisLeft.getTextSize());
            left += Utils.calcTextWidth(p, "00000.00") + mAxisLeft.getXOffset();
        }
        if (mAxisRight.needsOffset()) {
            p.setTextSize(mAxisRight.getTextSize());
            right += Utils.calcTextWidth(p, "00000.00") + mAxisRight.getXOffset();
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            p.setTextSize(mXAxis.getTextSize());
            float height = Utils.calcTextHeight(p, "Q") + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxisPosition.BOTTOM) {
                bottom += height;
            } else if (mXAxis.getPosition() == XAxisPosition.TOP) {
                top += height;
            } else if (mXAxis.getPosition() == XAxisPosition.BOTH_SIDED) {
                bottom += height;
                top += height;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    protected void prepareValuePxMatrix() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange,
                mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataNotSet || mData == null || !mViewPortHandler.hasChartDimens()) {
            return;
        }
        prepareValuePxMatrix();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        if (mDrawGridBackground) {
            canvas.drawRect(getContentRect(), mGridBackgroundPaint);
        }
        int from = getLowestVisibleXIndex();
        int to = getHighestVisibleXIndex();
        mXAxisRenderer.renderGridLines(canvas, mData.getXVals(), from, to);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        // The data is drawn here without clipping the canvas to the content area, unlike
        // MPAndroidChart, which clips to it first so values do not spill over the axes.
        if (mRenderer != null) {
            mRenderer.calcXBounds(this, 1);
            mRenderer.drawData(canvas);
        }
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        if (mRenderer != null) {
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
            mRenderer.drawExtras(canvas);
            mRenderer.drawValues(canvas);
        }
        mXAxisRenderer.renderAxisLabels(canvas, mData.getXVals(), from, to);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        float[] pts = {highlight.getXIndex(), e.getVal()};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mGestureListener != null) {
            mGestureListener.onDown(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
            mGestureListener.onUp(event);
        }
        return true;
    }

    /** The highlight at a touch point: the nearest x index of the first data set. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // This stub always gives data set index 0, unlike MPAndroidChart, which picks the data set
        // whose value at that x index lies nearest the touch in y.
        if (mData == null || mData.getXRange() == 0) {
            return null;
        }
        float[] pts = {x, y};
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        xIndex = Math.max(0, Math.min(mData.getXRange() - 1, xIndex));
        return new Highlight(xIndex, 0);
    }

    /** Highlights the value at the touch point of the event. */
    public void performHighlight(MotionEvent me) {
        Highlight h = getHighlightByTouchPoint(me.getX(), me.getY());
        if (h == null) {
            return;
        }
        h.setDownX(me.getX());
        h.setDownY(me.getY());
        highlightValues(new Highlight[]{h});
    }

    public void hideHighlight() {
        highlightValues(null);
    }

    /** Back to no horizontal zoom. */
    public void resetScaleX() {
        mViewPortHandler.setScaleAndTransX(1f, 0f);
        invalidate();
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    @Override
    public float getScaleX() {
        return mViewPortHandler == null ? super.getScaleX() : mViewPortHandler.getScaleX();
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareValuePxMatrix();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /**
     * Always false in this stub, unlike MPAndroidChart, which returns whether that axis has been
     * set to inverted.
     */
    @Override
    public boolean isInverted(AxisDependency axis) {
        return false;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    @Override
    public float getYChartMin() {
        return mAxisLeft.mAxisMinimum;
    }

    @Override
    public float getYChartMax() {
        return mAxisLeft.mAxisMaximum;
    }

    @Override
    public int getLowestVisibleXIndex() {
        float[] pts = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        return Math.max(0, (int) Math.ceil(pts[0]));
    }

    @Override
    public int getHighestVisibleXIndex() {
        float[] pts = {mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        int last = mData == null ? 0 : Math.max(0, mData.getXRange() - 1);
        return Math.max(0, Math.min(last, (int) Math.floor(pts[0])));
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }
}
