/*
 * Pairs a line's points with its CLOSE or AVG identifier and its drawing colour and width.
 * ChartData.getLineByIdentifier looks lines up by that identifier, and the identifier alone
 * decides isDrawFill.
 */
package com.nortevio.chart.data;

import java.util.List;

/**
 * One line of the time-share chart. The close line is drawn with its area filled.
 */
public class ChartLine<T extends BaseEntry> {
    public enum LineIdentifier {
        CLOSE, AVG
    }

    /**
     * Stored as given, not copied, so points added to the list later appear in the line.
     */
    private final List<T> points;
    private final LineIdentifier identifier;
    private int color;
    /**
     * Width starts at 1; colour stays 0 until setColor is called.
     */
    private int width = 1;

    public ChartLine(List<T> points, LineIdentifier identifier) {
        this.points = points;
        this.identifier = identifier;
    }

    public List<T> getPoints() {
        return points;
    }

    public LineIdentifier getIdentifier() {
        return identifier;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isDrawFill() {
        return identifier == LineIdentifier.CLOSE;
    }
}
