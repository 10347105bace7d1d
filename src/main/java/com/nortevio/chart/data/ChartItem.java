/*
 * Holds one chart item (a y value, label, name and colours) and a lazily created ItemRenderData
 * that stores pixel positions and label bounds through its setters. PriorityComparator orders
 * items by ascending priority. getRenderData returns null until getOrCreateRenderData has run
 * once, and every later call of either returns that same instance.
 */
package com.nortevio.chart.data;

import java.util.Comparator;

public class ChartItem {
    /**
     * 绘制优先级，按数值升序排序
     */
    private int priority;
    public float yValue;

    public String label;
    public String name;
    public int color;
    private int nameColor;
    public boolean labelAtRight;

    /**
     * Volatile so that the double-checked creation in getOrCreateRenderData hands other threads a
     * fully constructed object.
     */
    private volatile ItemRenderData renderData;
    /**
     * Guards only the creation of renderData; reads skip it.
     */
    private Object lock = new Object();

    public int getNameColor() {
        return nameColor;
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the object exists, and
     * the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public ItemRenderData getOrCreateRenderData() {
        if (renderData == null) {
            synchronized (lock) {
                if (renderData == null) {
                    renderData = new ItemRenderData();
                }
            }
        }
        return renderData;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Null until getOrCreateRenderData has been called.
     */
    public ItemRenderData getRenderData() {
        return renderData;
    }

    /**
     * Mutable per-item layout values; drawNameText starts as true, and labelTextWidth and
     * labelTextHeight have setters but no getters here.
     */
    public static class ItemRenderData {
        private float py;
        private float nameTextPosition;
        private float nameTextHeight;
        private int labelTextWidth, labelTextHeight;
        private float labelLeft, labelTop;
        private float labelRight, labelBottom;

        private boolean drawNameText = true;

        public float getLabelBottom() {
            return labelBottom;
        }

        public float getLabelLeft() {
            return labelLeft;
        }

        public float getLabelRight() {
            return labelRight;
        }

        public float getLabelTop() {
            return labelTop;
        }

        public float getNameTextHeight() {
            return nameTextHeight;
        }

        public float getNameTextPosition() {
            return nameTextPosition;
        }

        public float getPy() {
            return py;
        }

        public boolean isDrawNameText() {
            return drawNameText;
        }

        public void setDrawNameText(boolean drawNameText) {
            this.drawNameText = drawNameText;
        }

        public void setLabelBottom(float labelBottom) {
            this.labelBottom = labelBottom;
        }

        public void setLabelLeft(float labelLeft) {
            this.labelLeft = labelLeft;
        }

        public void setLabelRight(float labelRight) {
            this.labelRight = labelRight;
        }

        public void setLabelTextHeight(int labelTextHeight) {
            this.labelTextHeight = labelTextHeight;
        }

        public void setLabelTextWidth(int labelTextWidth) {
            this.labelTextWidth = labelTextWidth;
        }

        public void setLabelTop(float labelTop) {
            this.labelTop = labelTop;
        }

        public void setNameTextHeight(float nameTextHeight) {
            this.nameTextHeight = nameTextHeight;
        }

        public void setNameTextPosition(float nameTextPosition) {
            this.nameTextPosition = nameTextPosition;
        }

        public void setPy(float py) {
            this.py = py;
        }
    }

    public static class PriorityComparator implements Comparator<ChartItem> {

        @Override
        public int compare(ChartItem lhs, ChartItem rhs) {
            int lOrder = lhs.getPriority();
            int rOrder = rhs.getPriority();
            // Compares rather than subtracts, so extreme int priorities cannot overflow the sign;
            // priorities 1 and 3 give -1, so the item with 1 sorts first, and equal priorities
            // give 0.
            return rOrder > lOrder ? -1 : (rOrder == lOrder) ? 0 : 1;
        }
    }
}
