/*
 * Edits the three integer parameters of the MACD indicator, each shown as a text value, a range
 * seek bar and an add/subtract button row. bindViews locates the widgets in view, attaches slider
 * listeners, sets up the button rows and registers a cancel/confirm observer. It then loads stored
 * values and applies theme colors. Slider handlers keep the text views current, and confirm parses
 * those texts into the IndicatorRegistry config before notifying the listener. Cancel re-reads the
 * registry, and applyDefaultValues affects only the display.
 */
package com.nortevio.chart.indexsetting;

import android.content.Context;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.rangeseekbar.RangeSeekBar;

public class MacdSettingView extends BaseIndexSetting {

    /**
     * Each text must be a plain integer when confirm runs, or Integer.parseInt throws
     * NumberFormatException.
     */
    TextView firstValueView;
    TextView secondValueView;
    TextView thirdValueView;

    /**
     * The max thumb's value is the parameter; the min value is never read.
     */
    RangeSeekBar<Integer> firstRangeBar;
    RangeSeekBar<Integer> secondRangeBar;
    RangeSeekBar<Integer> thirdRangeBar;

    private AddOrSubtractButtonLayout firstAddSubLayout;
    private AddOrSubtractButtonLayout secondAddSubLayout;
    private AddOrSubtractButtonLayout thirdAddSubLayout;

    public MacdSettingView(Context context) {
        super(context, "MACD");
    }

    /**
     * Writes the third bar's max value into its text view, ignoring min.
     */
    final void onThirdRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        thirdValueView.setText(String.valueOf(maxValue));
    }

    /**
     * Entries 0 to 2 fill the first to third slot, and fewer than three entries throw
     * ArrayIndexOutOfBoundsException. Converting through Double gives back the same int, e.g. 26
     * becomes 26.0 and then 26. Text and bar are each set directly.
     */
    private void applyIndexValues(int[] values) {
        firstValueView.setText(String.valueOf(values[0]));
        secondValueView.setText(String.valueOf(values[1]));
        thirdValueView.setText(String.valueOf(values[2]));

        firstRangeBar.setSelectedMaxValue(new Double(values[0]).intValue());
        secondRangeBar.setSelectedMaxValue(new Double(values[1]).intValue());
        thirdRangeBar.setSelectedMaxValue(new Double(values[2]).intValue());
    }

    final void onSecondRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        secondValueView.setText(String.valueOf(maxValue));
    }

    final void onFirstRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        firstValueView.setText(String.valueOf(maxValue));
    }

    /**
     * Links each button row to its bar and text view, and passes chartListener as it stands now;
     * assigning the field later does not update the rows.
     */
    private void setupAddSubLayouts() {
        firstAddSubLayout.setRangeSeekBarAndText(firstRangeBar, firstValueView);
        secondAddSubLayout.setRangeSeekBarAndText(secondRangeBar, secondValueView);
        thirdAddSubLayout.setRangeSeekBarAndText(thirdRangeBar, thirdValueView);
        firstAddSubLayout.setChartListener(chartListener);
        secondAddSubLayout.setChartListener(chartListener);
        thirdAddSubLayout.setChartListener(chartListener);

    }

    /**
     * Colors come from the static ThemeConfig.themeConfig: value color for the values, name color
     * for the labels found by id, line color for the bars.
     */
    private void applyThemeColors() {
        ThemeConfig.IndexSettingTheme indexSetting = ThemeConfig.themeConfig.indexSetting;
        firstValueView.setTextColor(indexSetting.setting_value_color);
        secondValueView.setTextColor(indexSetting.setting_value_color);
        thirdValueView.setTextColor(indexSetting.setting_value_color);

        ((TextView) view.findViewById(R.id.index_label_0)).setTextColor(indexSetting.setting_name_color);
        ((TextView) view.findViewById(R.id.index_label_1)).setTextColor(indexSetting.setting_name_color);
        ((TextView) view.findViewById(R.id.index_label_2)).setTextColor(indexSetting.setting_name_color);

        firstRangeBar.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        secondRangeBar.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        thirdRangeBar.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    /**
     * Each bar sends its changes to a dedicated handler so the matching text stays in step.
     */
    private void registerRangeListeners() {
        firstRangeBar.setNotifyWhileDragging(true);
        firstRangeBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> onFirstRangeChanged(bar, minValue, maxValue));

        secondRangeBar.setNotifyWhileDragging(true);
        secondRangeBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> onSecondRangeChanged(bar, minValue, maxValue));

        thirdRangeBar.setNotifyWhileDragging(true);
        thirdRangeBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> onThirdRangeChanged(bar, minValue, maxValue));
    }

    @Override
    protected void bindViews() {
        // These lookups must precede the helper calls below, which dereference every field.
        firstValueView = (TextView) view.findViewById(R.id.tv_index_value_0);
        secondValueView = (TextView) view.findViewById(R.id.tv_index_value_1);
        thirdValueView = (TextView) view.findViewById(R.id.tv_index_value_2);

        firstRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_0);
        secondRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_1);
        thirdRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_2);

        firstAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.macd_add_sub_0);
        secondAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.macd_add_sub_1);
        thirdAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.macd_add_sub_2);

        registerRangeListeners();
        setupAddSubLayouts();

        registerObserver(new SettingObserver() {
            @Override
            public void onCancelClicked(BaseIndexSetting setting) {
                // Reverts unsaved edits by reloading the stored values.
                updateIndexValuesFromConfig();
            }

            // Stores the edited values and notifies the listener.
            @Override
            public void onConfirmClicked(BaseIndexSetting setting) {
                // Takes values from the text views, not the bars, in applyIndexValues order; a
                // non-numeric text throws before the registry is changed.
                IndicatorRegistry.getIndexConfig(indexName).setIndexValues(new int[]{Integer.parseInt(firstValueView.getText().toString()), Integer.parseInt(secondValueView.getText().toString()), Integer.parseInt(thirdValueView.getText().toString())});
                if (listener != null) {
                    listener.onIndexSettingChanged(indexName);
                }
            }
        });

        // Runs after listeners and button rows are wired; theme colors follow.
        updateIndexValuesFromConfig();
        applyThemeColors();
    }

    @Override
    protected int getLayoutId() {
        // Ids used in bindViews and applyThemeColors must exist in this layout, or findViewById
        // returns null and the first call on it throws.
        return R.layout.widget_index_setting_macd;
    }

    @Override
    protected void applyDefaultValues() {
        // Only the widgets change; confirm would store these, while cancel restores the saved
        // values.
        applyIndexValues(IndicatorRegistry.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Shows the values saved for this indicator; used when binding and on cancel.
        applyIndexValues(IndicatorRegistry.getIndexConfig(indexName).getIndexValues());
    }
}
