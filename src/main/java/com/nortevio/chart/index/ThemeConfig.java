/*
 * Builds the chart's look for one of two themes as a set of eight sub-themes, each a plain holder
 * of int fields made by its own small builder. ThemeConfigBuilder hands the same ThemeType to
 * every sub-builder, so all parts of one ThemeConfig always belong to the same theme. Each
 * sub-builder fills its fields in a switch where WHITE has its own branch and every other value
 * falls to the default branch. The int fields hold either ARGB colors from Color.parseColor or
 * Color constants, or drawable resource ids from R.drawable, and the field type alone does not
 * tell them apart. A static default built for BLACK is shared through themeConfig.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.R;

public class ThemeConfig {

    /**
     * Only WHITE is tested by name in the builders; BLACK, and any value added later, takes the
     * default branch.
     */
    public enum ThemeType {
        BLACK, WHITE
    }

    /**
     * Built once when the class loads; the field is public and not final, so assigning a new build
     * swaps all eight sub-themes for code that reads the field afresh, while code holding an older
     * sub-theme object keeps its old values.
     */
    public static ThemeConfig themeConfig = new ThemeConfigBuilder(ThemeType.BLACK).build();

    /**
     * Set only by ThemeConfigBuilder.build; a ThemeConfig made with a bare constructor call leaves
     * all eight fields null.
     */
    public KlineTheme kline;
    public LineTypeTheme lineType;
    public IndexTypeTheme indexType;
    public IndexSettingTheme indexSetting;
    public MarkerViewTheme markerView;
    public CalendarTheme calendar;
    public AvgTheme avg;
    public CommonTheme common;

    /**
     * Keeps one theme and passes it unchanged to all eight sub-builders, which is what keeps the
     * sub-themes in one config consistent.
     */
    static class ThemeConfigBuilder {
        private ThemeType theme;

        public ThemeConfigBuilder(ThemeType theme) {
            this.theme = theme;
        }

        /**
         * Makes fresh objects on every call; nothing is cached, so two builds for the same theme
         * give equal but separate configs.
         */
        public ThemeConfig build() {
            ThemeConfig config = new ThemeConfig();
            config.kline = new KlineTheme.KlineThemeBuilder(theme).build();
            config.lineType = new LineTypeTheme.LineTypeThemeBuilder(theme).build();
            config.indexType = new IndexTypeTheme.IndexTypeThemeBuilder(theme).build();
            config.indexSetting = new IndexSettingTheme.IndexSettingThemeBuilder(theme).build();
            config.markerView = new MarkerViewTheme.MarkerViewThemeBuilder(theme).build();
            config.calendar = new CalendarTheme.CalendarThemeBuilder(theme).build();
            config.avg = new AvgTheme.AvgThemeBuilder(theme).build();
            config.common = new CommonTheme.CommonThemeBuilder(theme).build();
            return config;
        }
    }

    /**
     * Mixes one color with two drawable resource ids; net_remind_image and to_landscape_drawable
     * must be loaded as drawables, not used as colors.
     */
    public static class CommonTheme {
        public int net_remind_background;
        public int net_remind_image;
        public int to_landscape_drawable;


        static class CommonThemeBuilder {
            private ThemeType theme;

            public CommonThemeBuilder(ThemeType theme) {
                this.theme = theme;
            }

            public CommonTheme build() {
                CommonTheme param = new CommonTheme();
                // Switching on a null theme throws NullPointerException; for a non-null theme,
                // anything but WHITE uses the default branch.
                switch (theme) {
                    case WHITE:
                        // Color.parseColor turns a six-digit "#rrggbb" string into a fully opaque
                        // ARGB int; an eight-digit "#aarrggbb" string carries its own alpha byte
                        // first.
                        param.net_remind_background = Color.parseColor("#dddddd");
                        // Resource ids from the generated R class, not color values.
                        param.net_remind_image = R.drawable.net_remind_white;
                        param.to_landscape_drawable = R.drawable.quote_img_to_landscape;
                        break;
                    default:
                        param.net_remind_background = Color.parseColor("#161616");
                        param.net_remind_image = R.drawable.net_remind_black;
                        param.to_landscape_drawable = R.drawable.quote_img_to_landscape_black;
                        break;
                }
                return param;
            }
        }
    }

    /**
     * Colors and line widths for the second chart set, which has average, close and volume lines
     * plus up, plain and below variants of the left axis label color.
     */
    public static class AvgTheme {
        public int background;
        public int left_axis_label_color_up;
        public int left_axis_label_color;
        public int left_axis_label_color_below;
        public int bottom_axis_label_color;
        public int border_color;
        public int grid_color;
        public int high_light_color;
        public int volume_line_color;
        public int avg_line_color;
        public int close_line_color;
        public int close_line_fill_color;
        /**
         * Both widths start at 2 and neither builder branch changes them, so they are the same in
         * both themes unless a caller changes them.
         */
        public int avg_line_width = 2;
        public int close_line_width = 2;

        static class AvgThemeBuilder {
            private ThemeType theme;

            public AvgThemeBuilder(ThemeType theme) {
                this.theme = theme;
            }

            public AvgTheme build() {
                AvgTheme param = new AvgTheme();
                switch (theme) {
                    case WHITE:
                        param.background = Color.parseColor("#ffffffff");
                        param.left_axis_label_color_up = Color.parseColor("#fff23e59");
                        param.left_axis_label_color = Color.parseColor("#ff686c74");
                        param.left_axis_label_color_below = Color.parseColor("#ff00c82b");
                        param.bottom_axis_label_color = Color.parseColor("#ffadadad");
                        // Chained assignment gives border and grid the same color, so changing one
                        // of them later does not change the other.
                        param.border_color = param.grid_color = Color.parseColor("#ffdddddd");
                        param.high_light_color = Color.parseColor("#000000");
                        param.volume_line_color = Color.parseColor("#2987ee");
                        param.avg_line_color = Color.parseColor("#ff8300");
                        param.close_line_color = Color.parseColor("#2987ee");
                        // Eight digits, so the leading 9d byte is alpha: 0x9d is 157 of 255, about
                        // 62% opaque, letting the area under the close line show what is behind
                        // it; both themes use this same value.
                        param.close_line_fill_color = Color.parseColor("#9d34798f");
                        break;
                    default:
                        param.background = Color.parseColor("#202326");
                        param.left_axis_label_color_up = Color.parseColor("#F22547");
                        param.left_axis_label_color = Color.parseColor("#bdbec1");
                        param.left_axis_label_color_below = Color.parseColor("#33fd33");
                        param.bottom_axis_label_color = Color.parseColor("#666666");
                        param.border_color = param.grid_color = Color.parseColor("#ff3a3f48");
                        // Color.WHITE is a fully opaque int constant, the same kind of value
                        // parseColor returns.
                        param.high_light_color = Color.WHITE;
                        param.volume_line_color = Color.parseColor("#ff336699");
                        param.avg_line_color = Color.parseColor("#93ac01");
                        param.close_line_color = Color.parseColor("#ff6600");
                        param.close_line_fill_color = Color.parseColor("#9d34798f");
                        break;
                }
                return param;
            }
        }
    }

    /**
     * Four colors for the calendar part, one per role: background, title, time and value.
     */
    public static class CalendarTheme {
        public int title_color;
        public int time_color;
        public int value_color;
        public int background;

        static class CalendarThemeBuilder {
            private ThemeType theme;

            public CalendarThemeBuilder(ThemeType theme) {
                this.theme = theme;
            }

            public CalendarTheme build() {
                CalendarTheme param = new CalendarTheme();
                switch (theme) {
                    case WHITE:
                        param.background = Color.parseColor("#ffffff");
                        param.time_color = Color.parseColor("#aaaaaa");
                        param.title_color = Color.parseColor("#585d66");
                        param.value_color = Color.parseColor("#aaaaaa");
                        break;
                    default:
                        // In the dark branch title and value share one color, while in the light
                        // branch time and value share one.
                        param.background = Color.parseColor("#2a2e36");
                        param.time_color = Color.parseColor("#666666");
                        param.title_color = Color.parseColor("#c9c9c9");
                        param.value_color = Color.parseColor("#c9c9c9");
                        break;
                }
                return param;
            }
        }

    }

    /**
     * Colors for the marker view: background, border, title and label, plus three value colors
     * named up, eq and down; choosing among those three is up to the code that draws the marker.
     */
    public static class MarkerViewTheme {
        public int background;
        public int border_color;
        public int title_color;
        public int label_color;
        public int value_up_color;
        public int value_eq_color;
        public int value_down_color;

        static class MarkerViewThemeBuilder {
            private ThemeType theme;

            public MarkerViewThemeBuilder(ThemeType theme) {
                this.theme = theme;
            }

            public MarkerViewTheme build() {
                MarkerViewTheme param = new MarkerViewTheme();
                switch (theme) {
                    case WHITE:
                        param.background = Color.WHITE;
                        param.border_color = Color.parseColor("#000000");
                        param.title_color = Color.parseColor("#585d66");
                        param.label_color = Color.parseColor("#b5b5b5");
                        param.value_up_color = Color.parseColor("#f6564c");
                        param.value_eq_color = Color.parseColor("#585d66");
                        param.value_down_color = Color.parseColor("#0fbc65");
                        break;
                    default:
                        param.background = Color.parseColor("#31353d");
                        // In the dark branch the border equals the background, so the border does
                        // not stand out.
                        param.border_color = Color.parseColor("#31353d");
                        param.title_color = Color.parseColor("#666666");
                        param.label_color = Color.parseColor("#c8c8c8");
                        param.value_up_color = Color.parseColor("#e02f30");
                        param.value_eq_color = Color.WHITE;
                        param.value_down_color = Color.parseColor("#00af50");
                        break;
                }
                return param;
            }
        }
    }

    /**
     * Mostly colors for the index settings view; btn_setting_enable and btn_setting_disable are
     * drawable resource ids, not colors.
     */
    public static class IndexSettingTheme {
        public int index_name_background;
        public int index_name_color;
        public int reset_btn_background;
        public int reset_btn_color;
        public int background;
        public int setting_name_color;
        public int setting_value_color;
        public int btn_setting_enable;
        public int btn_setting_disable;
        public int cancel_btn_background;
        public int cancel_btn_color;
        public int confirm_btn_background;
        public int confirm_btn_color;
        public int seek_bar_line_color;

        static class IndexSettingThemeBuilder {
            private ThemeType theme;

            public IndexSettingThemeBuilder(ThemeType theme) {
                this.theme = theme;
            }

            public IndexSettingTheme build() {
                IndexSettingTheme param = new IndexSettingTheme();
                switch (theme) {
                    case WHITE:
                        param.index_name_background = Color.parseColor("#ffffff");
                        param.index_name_color = Color.parseColor("#585d66");
                        param.reset_btn_background = Color.parseColor("#AAAAAA");
                        param.reset_btn_color = Color.parseColor("#FFFFFF");
                        param.background = Color.parseColor("#F5F5F5");
                        param.setting_name_color = Color.parseColor("#C9C9C9");
                        param.setting_value_color = Color.parseColor("#666666");
                        param.cancel_btn_background = Color.parseColor("#AAAAAA");
                        param.cancel_btn_color = Color.parseColor("#FFFFFF");
                        param.confirm_btn_background = Color.parseColor("#AAAAAA");
                        param.confirm_btn_color = Color.parseColor("#2987EE");
                        param.seek_bar_line_color = Color.parseColor("#cccccc");
                        // Drawable ids for the settings button in its two states.
                        param.btn_setting_enable = R.drawable.btn_index_setting_white;
                        // Both branches set the same drawable for btn_setting_disable; only
                        // btn_setting_enable differs between themes.
                        param.btn_setting_disable = R.drawable.btn_index_setting_disable_black;
                        break;
                    default:
                        param.index_name_background = Color.parseColor("#2a2e36");
                        param.index_name_color = Color.parseColor("#c9c9c9");
                        param.reset_btn_background = Color.parseColor("#373c45");
                        param.reset_btn_color = Color.parseColor("#FFFFFF");
                        param.background = Color.parseColor("#2a2e36");
                        param.setting_name_color = Color.parseColor("#666666");
                        param.setting_value_color = Color.parseColor("#c9c9c9");
                        param.cancel_btn_background = Color.parseColor("#3c4045");
                        param.cancel_btn_color = Color.parseColor("#FFFFFF");
                        param.confirm_btn_background = Color.parseColor("#0b9328");
                        param.confirm_btn_color = Color.parseColor("#FFFFFF");
                        // Color.GRAY is a fully opaque framework constant.
                        param.seek_bar_line_color = Color.GRAY;
                        param.btn_setting_enable = R.drawable.btn_index_setting_black;
                        param.btn_setting_disable = R.drawable.btn_index_setting_disable_black;
                        break;
                }
                return param;
            }
        }
    }

    /**
     * Colors for the index type tabs: a normal and a selected background, and a normal and a
     * selected text color.
     */
    public static class IndexTypeTheme {
        public int background;
        public int selected_background;
        public int text_color;
        public int text_selected_color;

        static class IndexTypeThemeBuilder {
            private ThemeType theme;

            public IndexTypeThemeBuilder(ThemeType theme) {
                this.theme = theme;
            }

            public IndexTypeTheme build() {
                IndexTypeTheme param = new IndexTypeTheme();
                switch (theme) {
                    case WHITE:
                        param.background = Color.parseColor("#fff5f5f5");
                        // selected_background is the same in both themes; only the other three
                        // fields change.
                        param.selected_background = Color.parseColor("#ff6600");
                        param.text_color = Color.parseColor("#ffc1c1c1");
                        param.text_selected_color = Color.parseColor("#ff585d66");
                        break;
                    default:
                        param.background = Color.parseColor("#31353d");
                        param.selected_background = Color.parseColor("#ff6600");
                        param.text_color = Color.parseColor("#666666");
                        param.text_selected_color = Color.parseColor("#e8e8e8");
                        break;
                }
                return param;
            }
        }
    }

    /**
     * Colors for the line type tabs; like IndexTypeTheme, but it adds a border color and names the
     * selected text color selected_text_color.
     */
    public static class LineTypeTheme {
        public int background;
        public int selected_background;
        public int text_color;
        public int selected_text_color;
        public int border_color;

        static class LineTypeThemeBuilder {
            private ThemeType theme;

            public LineTypeThemeBuilder(ThemeType theme) {
                this.theme = theme;
            }

            public LineTypeTheme build() {
                LineTypeTheme param = new LineTypeTheme();
                switch (theme) {

                    case WHITE:
                        param.background = Color.parseColor("#ffffffff");
                        param.selected_background = Color.parseColor("#ff6600");
                        param.text_color = Color.parseColor("#ffc1c1c1");
                        param.selected_text_color = Color.parseColor("#ff585d66");
                        param.border_color = Color.parseColor("#ffdddddd");
                        break;
                    default:
                        param.background = Color.parseColor("#1f222a");
                        param.selected_background = Color.parseColor("#ff6600");
                        // Eight digits with alpha aa, that is 170 of 255 or about 67% opaque, so
                        // unselected text is drawn partly transparent over the background.
                        param.text_color = Color.parseColor("#aa666666");
                        param.selected_text_color = Color.parseColor("#ff6600");
                        // In the dark branch border and background are the same color, so the
                        // border blends into the background.
                        param.border_color = Color.parseColor("#1f222a");
                        break;
                }
                return param;
            }
        }
    }

    /**
     * Colors for the candle chart: background, axis labels and axis line, border and grid, the
     * three candle states (increasing, decreasing, immobile) and the highlight.
     */
    public static class KlineTheme {
        public int background;
        public int left_axis_label_color;
        public int bottom_axis_label_color;
        public int bottom_axis_line_color;
        public int border_color;
        public int grid_color;
        public int candle_increasing_color;
        public int candle_decreasing_color;
        public int candle_immobile_color;
        public int high_light_color;
        static class KlineThemeBuilder {
            private ThemeType theme;

            public KlineThemeBuilder(ThemeType theme) {
                this.theme = theme;
            }

            public KlineTheme build() {

                KlineTheme param = new KlineTheme();
                switch (theme) {

                    case WHITE:
                        param.background = Color.parseColor("#ffffffff");
                        param.left_axis_label_color = Color.parseColor("#ff686c74");
                        param.bottom_axis_label_color = Color.parseColor("#ffadadad");
                        param.bottom_axis_line_color = Color.parseColor("#ffdddddd");
                        // Must come after bottom_axis_line_color is set; moved above it, border
                        // and grid would copy the field's default of 0, which as an ARGB int is
                        // fully transparent.
                        param.border_color = param.grid_color = param.bottom_axis_line_color;
                        param.candle_increasing_color = Color.parseColor("#fff5493d");
                        param.candle_decreasing_color = Color.parseColor("#ff10bc65");
                        param.candle_immobile_color = Color.parseColor("#000000");
                        param.high_light_color = Color.parseColor("#000000");
                        break;
                    default:
                        param.background = Color.parseColor("#202326");
                        param.left_axis_label_color = Color.parseColor("#bdbec1");
                        param.bottom_axis_label_color = Color.parseColor("#666666");
                        param.bottom_axis_line_color = Color.parseColor("#ff333232");
                        // Unlike the light branch, the dark branch gives border and grid a color
                        // of their own instead of copying bottom_axis_line_color.
                        param.border_color = param.grid_color = Color.parseColor("#ff3a3f48");
                        // Framework Color constants, all fully opaque.
                        param.candle_increasing_color = Color.RED;
                        param.candle_decreasing_color = Color.GREEN;
                        param.candle_immobile_color = Color.WHITE;
                        param.high_light_color = Color.WHITE;
                        break;
                }

                return param;
            }
        }

    }

}
