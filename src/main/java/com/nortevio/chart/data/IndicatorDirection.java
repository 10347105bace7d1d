package com.nortevio.chart.data;

/**
 * Direction of a QK/BY segment: a positive code is long (UP), a negative one short (DOWN), 0 is
 * shock.
 */
public enum IndicatorDirection {
    UP, DOWN, SHOCK;

    public static IndicatorDirection from(int value) {
        if (value > 0) {
            return UP;
        }
        if (value < 0) {
            return DOWN;
        }
        return SHOCK;
    }
}
