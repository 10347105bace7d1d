/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): XAxis, the label
 * position and the room kept between labels (in characters).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mSpaceBetweenLabels = 4;
    private boolean mRenderNormal;

    public XAxis() {
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    /** Whether labels are drawn at their own x (true) rather than centred on their bar (plain drawing: the same). */
    public boolean isRenderNormal() {
        return mRenderNormal;
    }

    public void setRenderNormal(boolean renderNormal) {
        mRenderNormal = renderNormal;
    }
}
