/*
 * Holds the paints and transformer shared by axis renderers. The constructor makes grid lines
 * thin, translucent gray strokes and the axis line a thin black stroke. It leaves the label and
 * limit-line paints anti-aliased but otherwise at their defaults, for subclasses to configure.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {

    /** paint object used for drawing the labels */
    protected Paint paint;

    /** paint for the grid lines */
    protected Paint gridPaint;
    
    protected Paint axisLinePaint;
    
    protected Paint limitLinePaint;

    /**
     * Maps axis values to pixel positions. It is received from the caller, not created here.
     */
    protected Transformer mTrans;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans) {
        super(viewPortHandler);

        this.mTrans = trans;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);
        // An alpha of 90 out of 255 lets the gray grid lines show at roughly a third of full
        // opacity.
        gridPaint.setAlpha(90);

        axisLinePaint = new Paint();
        axisLinePaint.setColor(Color.BLACK);
        axisLinePaint.setStrokeWidth(1f);
        axisLinePaint.setStyle(Paint.Style.STROKE);

        limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns the Paint object that is used for drawing the axis-labels.
     */
    public Paint getPaint()
    {
        return paint;
    }
}
