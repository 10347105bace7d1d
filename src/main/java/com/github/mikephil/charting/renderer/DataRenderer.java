package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base for chart-type renderers: shared paints, the animator and mDrawHelper. Subclasses call
 * initBuffers before drawing data.
 */
public abstract class DataRenderer extends Renderer {

    /**
     * paint object for drawing the actual data lines
     */
    protected Paint mRenderPaint;

    /**
     * paint for drawing the highlight indicators
     */
    protected Paint mHighlightPaint;


    /**
     * paint used for the value text that is drawn above the values
     */
    protected Paint mValuePaint;
    
    protected HighlightRenderer mDrawHelper;

    protected ChartAnimator mAnimator;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);

        this.mAnimator = animator;

        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);

        mHighlightPaint = new Paint(Paint.DITHER_FLAG);

        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        // Centered alignment makes a value label's x its horizontal center.
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));

        mDrawHelper = new HighlightRenderer();
    }

    /**
     * Initializes the buffers used for rendering with a new size. Since this method performs memory
     * allocations, it should only be called if necessary.
     */
    public abstract void initBuffers();

    /**
     * Draws the actual data in form of lines, bars, ... depending on Renderer subclass.
     *
     * @param canvas
     */
    public abstract void drawData(Canvas canvas);
    

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);


    /**
     * Applies the value text color, typeface and size of the given DataSet to the value paint.
     */
    protected void applyValueTextStyle(DataSet<?> dataSet) {
        mValuePaint.setColor(dataSet.getValueTextColor());
        mValuePaint.setTypeface(dataSet.getValueTypeface());
        mValuePaint.setTextSize(dataSet.getValueTextSize());
    }


    /**
     * Pixel distance from one item to the next, as measured in the last draw. The bar and candle
     * renderers report the first item's width plus the gap to the second, and 0 before their first
     * draw.
     */
    public abstract float getSpacing();


    /**
     * Draws the values of the chart.
     * 
     * @param c
     */
    public abstract void drawValues(Canvas c);

    /**
     * Clears all colors and bitmaps that are cached in this renderer.
     */
    public abstract void releaseBitmap();

    public abstract void drawExtras(Canvas c);
 }
