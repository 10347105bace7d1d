package com.nortevio.rangeseekbar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int absoluteMaxValue = 0x7f010120;
        public static final int absoluteMinValue = 0x7f01011f;
        public static final int showDemoLabel = 0x7f010123;
        public static final int showTextLabel = 0x7f010122;
        public static final int singleThumb = 0x7f010121;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f02012c;
        public static final int seek_thumb_disabled = 0x7f0201f4;
        public static final int seek_thumb_normal = 0x7f0201f5;
        public static final int seek_thumb_pressed = 0x7f0201f6;
    }
    public static final class string {
        public static final int app_name = 0x7f070086;
        public static final int demo_max_label = 0x7f07010c;
        public static final int demo_min_label = 0x7f07010d;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a RangeSeekBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RangeSeekBar_absoluteMaxValue com.nortevio.rangeseekbar:absoluteMaxValue}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_absoluteMinValue com.nortevio.rangeseekbar:absoluteMinValue}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_showDemoLabel com.nortevio.rangeseekbar:showDemoLabel}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_showTextLabel com.nortevio.rangeseekbar:showTextLabel}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_singleThumb com.nortevio.rangeseekbar:singleThumb}</code></td><td></td></tr>
         * </table>
         * @see #RangeSeekBar_absoluteMaxValue
         * @see #RangeSeekBar_absoluteMinValue
         * @see #RangeSeekBar_showDemoLabel
         * @see #RangeSeekBar_showTextLabel
         * @see #RangeSeekBar_singleThumb
         */
        public static final int[] RangeSeekBar = {
            0x7f01011f, 0x7f010120, 0x7f010121, 0x7f010122,
            0x7f010123
        };
        /**
          * <p>This symbol is the offset where the {@link com.nortevio.rangeseekbar.R.attr#absoluteMaxValue}
          * attribute's value can be found in the {@link #RangeSeekBar} array.
          * @attr name com.nortevio.rangeseekbar:absoluteMaxValue
          */
        public static final int RangeSeekBar_absoluteMaxValue = 1;
        /**
          * <p>This symbol is the offset where the {@link com.nortevio.rangeseekbar.R.attr#absoluteMinValue}
          * attribute's value can be found in the {@link #RangeSeekBar} array.
          * @attr name com.nortevio.rangeseekbar:absoluteMinValue
          */
        public static final int RangeSeekBar_absoluteMinValue = 0;
        /**
          * <p>This symbol is the offset where the {@link com.nortevio.rangeseekbar.R.attr#showDemoLabel}
          * attribute's value can be found in the {@link #RangeSeekBar} array.
          * @attr name com.nortevio.rangeseekbar:showDemoLabel
          */
        public static final int RangeSeekBar_showDemoLabel = 4;
        /**
          * <p>This symbol is the offset where the {@link com.nortevio.rangeseekbar.R.attr#showTextLabel}
          * attribute's value can be found in the {@link #RangeSeekBar} array.
          * @attr name com.nortevio.rangeseekbar:showTextLabel
          */
        public static final int RangeSeekBar_showTextLabel = 3;
        /**
          * <p>This symbol is the offset where the {@link com.nortevio.rangeseekbar.R.attr#singleThumb}
          * attribute's value can be found in the {@link #RangeSeekBar} array.
          * @attr name com.nortevio.rangeseekbar:singleThumb
          */
        public static final int RangeSeekBar_singleThumb = 2;
    };
}
