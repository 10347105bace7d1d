/*
 * Edits the two integer parameters of the RSI indicator, each shown as a text value, a range seek
 * bar and an add/subtract button row. bindViews finds the widgets in view, wires slider listeners
 * and button rows, and registers a cancel/confirm observer. It then loads the stored values and
 * applies theme colors. Confirm parses the two texts into the IndicatorRegistry config and
 * notifies the listener, while cancel reloads from the registry.
 */
package com.nortevio.chart.indexsetting;

import android.content.Context;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.rangeseekbar.RangeSeekBar;

public class RsiSettingView extends BaseIndexSetting {

    /**
     * Confirm parses these texts, so each must hold a plain integer or NumberFormatException is
     * thrown.
     */
    TextView firstValueView;
    TextView secondValueView;

    /**
     * The selected max value is the parameter; min is ignored.
     */
    RangeSeekBar<Integer> firstRangeBar;
    RangeSeekBar<Integer> secondRangeBar;

    private AddOrSubtractButtonLayout firstAddSubLayout;
    private AddOrSubtractButtonLayout secondAddSubLayout;

    public RsiSettingView(Context context) {
        super(context, "RSI");
    }

    /**
     * Copies the second bar's max value into its text view.
     */
    final void onSecondRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        secondValueView.setText(String.valueOf(maxValue));
    }

    /**
     * Uses only indexes 0 and 1, so a one-element array throws ArrayIndexOutOfBoundsException. The
     * Double round trip keeps the int unchanged, e.g. 14 becomes 14.0 then 14.
     */
    private void applyIndexValues(int[] values) {
        firstValueView.setText(String.valueOf(values[0]));
        secondValueView.setText(String.valueOf(values[1]));

        firstRangeBar.setSelectedMaxValue(new Double(values[0]).intValue());
        secondRangeBar.setSelectedMaxValue(new Double(values[1]).intValue());
    }

    final void onFirstRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        firstValueView.setText(String.valueOf(maxValue));
    }

    /**
     * Gives each button row its bar and text view, plus chartListener as it is at this call; a
     * later reassignment is not passed on.
     */
    private void setupAddSubLayouts() {
        firstAddSubLayout.setRangeSeekBarAndText(firstRangeBar, firstValueView);
        secondAddSubLayout.setRangeSeekBarAndText(secondRangeBar, secondValueView);
        firstAddSubLayout.setChartListener(chartListener);
        secondAddSubLayout.setChartListener(chartListener);

    }

    /**
     * Value, name and line colors come from the static ThemeConfig.themeConfig, with the labels
     * looked up by id.
     */
    private void applyThemeColors() {
        ThemeConfig.IndexSettingTheme indexSetting = ThemeConfig.themeConfig.indexSetting;
        firstValueView.setTextColor(indexSetting.setting_value_color);
        secondValueView.setTextColor(indexSetting.setting_value_color);

        ((TextView) view.findViewById(R.id.index_label_0)).setTextColor(indexSetting.setting_name_color);
        ((TextView) view.findViewById(R.id.index_label_1)).setTextColor(indexSetting.setting_name_color);

        firstRangeBar.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        secondRangeBar.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    private void registerRangeListeners() {
        firstRangeBar.setNotifyWhileDragging(true);
        firstRangeBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> onFirstRangeChanged(bar, minValue, maxValue));

        secondRangeBar.setNotifyWhileDragging(true);
        secondRangeBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> onSecondRangeChanged(bar, minValue, maxValue));
    }

    @Override
    protected void bindViews() {
        // Must run before the helpers below, which dereference these fields.
        firstValueView = (TextView) view.findViewById(R.id.tv_index_value_0);
        secondValueView = (TextView) view.findViewById(R.id.tv_index_value_1);

        firstRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_0);
        secondRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_1);

        firstAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.rsi_add_sub_0);
        secondAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.rsi_add_sub_1);

        registerRangeListeners();
        setupAddSubLayouts();

        registerObserver(new SettingObserver() {
            @Override
            public void onCancelClicked(BaseIndexSetting setting) {
                // Discards unsaved edits by reloading the stored values.
                updateIndexValuesFromConfig();
            }

            // Stores the edited values and notifies the listener.
            @Override
            public void onConfirmClicked(BaseIndexSetting setting) {
                // Reads the text views in applyIndexValues order; a non-numeric text throws before
                // anything is stored.
                IndicatorRegistry.getIndexConfig(indexName).setIndexValues(new int[]{Integer.parseInt(firstValueView.getText().toString()), Integer.parseInt(secondValueView.getText().toString())});
                if (listener != null) {
                    listener.onIndexSettingChanged(indexName);
                }
            }
        });

        // Loads stored values only once listeners and button rows are wired.
        updateIndexValuesFromConfig();
        applyThemeColors();
    }

    @Override
    protected int getLayoutId() {
        // Every id used above must be in this layout, or findViewById returns null and the first
        // call on that view throws.
        return R.layout.widget_index_setting_rsi;
    }

    @Override
    protected void applyDefaultValues() {
        // Only the display changes; the registry is written on confirm, and cancel restores it.
        applyIndexValues(IndicatorRegistry.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        applyIndexValues(IndicatorRegistry.getIndexConfig(indexName).getIndexValues());
    }
}
