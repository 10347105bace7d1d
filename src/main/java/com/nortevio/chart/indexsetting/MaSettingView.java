/*
 * Edits the three integer parameters of the MA indicator, each as a text value, a range seek bar
 * and an add/subtract button row. bindViews finds the widgets in view, connects slider listeners
 * and button rows, and registers a cancel/confirm observer. It then fills the widgets from the
 * stored config and colors them. The text views carry the edited values: slider handlers write
 * into them, and confirm parses them into the IndicatorRegistry config and then informs the
 * listener. Cancel restores the stored values, and applyDefaultValues changes only the display.
 */
package com.nortevio.chart.indexsetting;

import android.content.Context;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.rangeseekbar.RangeSeekBar;

public class MaSettingView extends BaseIndexSetting {


    /**
     * Confirm reads these texts with Integer.parseInt, so each must hold a plain integer or
     * NumberFormatException is thrown.
     */
    TextView firstValueView;
    TextView secondValueView;
    TextView thirdValueView;

    /**
     * Only the selected max value is used as the parameter; min is ignored everywhere.
     */
    RangeSeekBar<Integer> firstRangeBar;
    RangeSeekBar<Integer> secondRangeBar;
    RangeSeekBar<Integer> thirdRangeBar;

    private AddOrSubtractButtonLayout firstAddSubLayout;
    private AddOrSubtractButtonLayout secondAddSubLayout;
    private AddOrSubtractButtonLayout thirdAddSubLayout;

    public MaSettingView(Context context) {
        super(context, "MA");
    }

    /**
     * Mirrors the third bar's max value into its text view.
     */
    final void onThirdRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        thirdValueView.setText(String.valueOf(maxValue));
    }

    /**
     * Needs at least three entries, with index 0, 1 and 2 going to the first, second and third
     * slot. A shorter array throws ArrayIndexOutOfBoundsException. The Double round trip returns
     * the same int, e.g. 20 becomes 20.0 and then 20.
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
     * Each button row gets its own bar and text view plus the chartListener reference current at
     * this call, so a later change to the field is not seen by the rows.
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
     * Reads the static ThemeConfig.themeConfig. It puts value color on the values, name color on
     * the labels fetched by id, and line color on the bars.
     */
    private void applyThemeColors() {
        ThemeConfig.IndexSettingTheme indexSetting = ThemeConfig.themeConfig.indexSetting;
        firstValueView.setTextColor(indexSetting.setting_value_color);
        secondValueView.setTextColor(indexSetting.setting_value_color);
        thirdValueView.setTextColor(indexSetting.setting_value_color);

        ((TextView) view.findViewById(R.id.move_average_label_0)).setTextColor(indexSetting.setting_name_color);
        ((TextView) view.findViewById(R.id.move_average_label_1)).setTextColor(indexSetting.setting_name_color);
        ((TextView) view.findViewById(R.id.move_average_label_2)).setTextColor(indexSetting.setting_name_color);

        firstRangeBar.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        secondRangeBar.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        thirdRangeBar.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    /**
     * Every bar reports changes to its own handler, so its text follows the slider.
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
        // Bound first, since the helpers called below all use these fields.
        firstValueView = (TextView) view.findViewById(R.id.tv_move_average_0);
        secondValueView = (TextView) view.findViewById(R.id.tv_move_average_1);
        thirdValueView = (TextView) view.findViewById(R.id.tv_move_average_2);

        firstRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_0);
        secondRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_1);
        thirdRangeBar = (RangeSeekBar) view.findViewById(R.id.sb_setter_2);

        firstAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.ma_add_sub_0);
        secondAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.ma_add_sub_1);
        thirdAddSubLayout = (AddOrSubtractButtonLayout) view.findViewById(R.id.ma_add_sub_2);

        registerRangeListeners();
        setupAddSubLayouts();

        registerObserver(new SettingObserver() {
            @Override
            public void onCancelClicked(BaseIndexSetting setting) {
                // Drops unsaved edits by reloading the stored values into text and bars.
                updateIndexValuesFromConfig();
            }

            // Stores the edited values and notifies the listener.
            @Override
            public void onConfirmClicked(BaseIndexSetting setting) {
                // Builds the array from the text views in applyIndexValues order; a bad text
                // throws NumberFormatException before the registry is touched.
                IndicatorRegistry.getIndexConfig(indexName).setIndexValues(new int[]{Integer.parseInt(firstValueView.getText().toString()), Integer.parseInt(secondValueView.getText().toString()), Integer.parseInt(thirdValueView.getText().toString())});
                if (listener != null) {
                    listener.onIndexSettingChanged(indexName);
                }
            }
        });

        // Loads the stored config only after listeners and button rows are connected, then colors
        // the widgets.
        updateIndexValuesFromConfig();
        applyThemeColors();
    }

    @Override
    protected int getLayoutId() {
        // All ids looked up in bindViews and applyThemeColors must be in this layout, or
        // findViewById returns null and the first call on that view throws.
        return R.layout.widget_index_setting_ma;
    }

    @Override
    protected void applyDefaultValues() {
        // Only updates the widgets; the registry keeps its values until confirm, and cancel brings
        // them back.
        applyIndexValues(IndicatorRegistry.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Displays the values currently stored for this indicator; called at bind time and on
        // cancel.
        applyIndexValues(IndicatorRegistry.getIndexConfig(indexName).getIndexValues());
    }
}
