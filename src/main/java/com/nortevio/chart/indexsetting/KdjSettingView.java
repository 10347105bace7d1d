/*
 * Edits the three integer parameters of the KDJ indicator, each shown as a text value, a range
 * seek bar and an add/subtract button row. bindViews looks up the widgets in view, wires the
 * slider listeners and button rows, and registers a cancel/confirm observer. It then loads the
 * stored values and applies theme colors. Sliders write their value into the text views, and
 * confirm parses those texts into the IndicatorRegistry config before notifying the listener.
 * Cancel reloads from the registry, while applyDefaultValues only changes what is shown.
 */
package com.nortevio.chart.indexsetting;

import android.content.Context;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.rangeseekbar.RangeSeekBar;

public class KdjSettingView extends BaseIndexSetting {

    /**
     * Confirm parses these texts, so each must hold a plain integer or Integer.parseInt throws
     * NumberFormatException.
     */
    TextView firstValueView;
    TextView secondValueView;
    TextView thirdValueView;

    /**
     * The selected max value is the parameter; the min value is never read.
     */
    RangeSeekBar<Integer> firstRangeBar;
    RangeSeekBar<Integer> secondRangeBar;
    RangeSeekBar<Integer> thirdRangeBar;

    private AddOrSubtractButtonLayout firstAddSubLayout;
    private AddOrSubtractButtonLayout secondAddSubLayout;
    private AddOrSubtractButtonLayout thirdAddSubLayout;

    public KdjSettingView(Context context) {
        super(context, "KDJ");
    }

    /**
     * Copies the third bar's max value into its text view; min is ignored.
     */
    final void onThirdRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        thirdValueView.setText(String.valueOf(maxValue));
    }

    /**
     * Slots 0 to 2 map to first, second and third, so an array shorter than three throws
     * ArrayIndexOutOfBoundsException. Each int passes through a Double and back unchanged, e.g. 9
     * becomes 9.0 then 9. Text and bar are set separately, so both show the value.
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
     * Pairs each button row with its own bar and text view, and hands over chartListener as it is
     * at this call; a later reassignment of the field does not reach the rows.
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
     * Colors come from the static ThemeConfig.themeConfig: value color on the values, name color
     * on the labels looked up by id, line color on the bars.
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
     * Each bar routes its changes to its own handler, keeping the matching text in step.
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
        // These lookups must come first, because every helper called below dereferences the
        // fields.
        firstValueView = (TextView) view.findViewById(R.id.tv_index_value_0);
        secondValueView = (TextView) view.findViewById(R.id.tv_index_value_1);
        thirdValueView = (TextView) view.findViewById(R.id.tv_index_value_2);

        firstRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_0);
        secondRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_1);
        thirdRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_2);

        firstAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.kdj_add_sub_0);
        secondAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.kdj_add_sub_1);
        thirdAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.kdj_add_sub_2);

        registerRangeListeners();
        setupAddSubLayouts();

        registerObserver(new SettingObserver() {
            @Override
            public void onCancelClicked(BaseIndexSetting setting) {
                // Throws away unsaved slider or button edits by reloading the stored values.
                updateIndexValuesFromConfig();
            }

            // Stores the edited values and notifies the listener.
            @Override
            public void onConfirmClicked(BaseIndexSetting setting) {
                // Values come from the text views, not the bars, in the order applyIndexValues
                // uses; a non-numeric text throws before anything is stored.
                IndicatorRegistry.getIndexConfig(indexName).setIndexValues(new int[]{Integer.parseInt(firstValueView.getText().toString()), Integer.parseInt(secondValueView.getText().toString()), Integer.parseInt(thirdValueView.getText().toString())});
                if (listener != null) {
                    listener.onIndexSettingChanged(indexName);
                }
            }
        });

        // Runs only after the listeners and button rows are wired.
        updateIndexValuesFromConfig();
        applyThemeColors();
    }

    @Override
    protected int getLayoutId() {
        // Every id used in bindViews and applyThemeColors must exist in this layout, or
        // findViewById returns null and the first call on it throws.
        return R.layout.widget_index_setting_kdj;
    }

    @Override
    protected void applyDefaultValues() {
        // Nothing is written to the registry here; confirm would save these values, while cancel
        // restores the stored ones.
        applyIndexValues(IndicatorRegistry.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Shows the values stored for this indicator; used when binding and on cancel.
        applyIndexValues(IndicatorRegistry.getIndexConfig(indexName).getIndexValues());
    }
}
