/*
 * Shows and edits the single BIAS period with one seek bar, a value label and plus/minus buttons
 * bound to both. The label is the working value: dragging the seek bar or using the buttons
 * updates it, and confirm parses it into the config as a one-element array. Cancel reloads the
 * stored value, and reset shows the registry's default without saving it.
 */
package com.nortevio.chart.indexsetting;

import android.content.Context;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.index.ThemeConfig.IndexSettingTheme;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.rangeseekbar.RangeSeekBar;

/**
 * BIAS 指标设置
 */
public class BiasIndexSetting extends BaseIndexSetting {
    TextView valueText;
    RangeSeekBar<Integer> seekBar;

    private AddOrSubtractButtonLayout addSubButtons;

    public BiasIndexSetting(Context context) {
        super(context, "BIAS");
    }

    /**
     * Keeps the label and the seek bar's upper thumb in step. The Double round trip returns the
     * same int, so a value of 6 sets both to 6.
     */
    private void showValue(int value) {
        valueText.setText(String.valueOf(value));
        seekBar.setSelectedMaxValue(new Double(value).intValue());
    }

    /**
     * Only the upper thumb is used as the value; minValue is ignored.
     */
    final void onSeekBarValueChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        valueText.setText(String.valueOf(maxValue));
    }

    /**
     * The chart listener is copied when bindViews runs inside initView, so setChartListener must
     * be called before initView for these buttons to report to the chart.
     */
    private void bindAddSubButtons() {
        addSubButtons.setRangeSeekBarAndText(seekBar, valueText);
        addSubButtons.setChartListener(chartListener);
    }


    private void applyTheme() {
        IndexSettingTheme theme = ThemeConfig.themeConfig.indexSetting;
        valueText.setTextColor(theme.setting_value_color);
        ((TextView) view.findViewById(R.id.index_label_0)).setTextColor(theme.setting_name_color);
        seekBar.setSeekBarLineColor(theme.seek_bar_line_color);
    }

    private void bindSeekBarListeners() {
        // With notify-while-dragging on, the label follows the thumb during the drag, not only on
        // release.
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                onSeekBarValueChanged(bar, (Integer) minValue, (Integer) maxValue);
            }
        });
    }

    @Override
    protected void bindViews() {
        valueText = (TextView) view.findViewById(R.id.tv_index_value_0);
        seekBar = (RangeSeekBar<Integer>) view.findViewById(R.id.sb_setter_0);
        addSubButtons = (AddOrSubtractButtonLayout) view.findViewById(R.id.bias_add_sub_0);
        bindSeekBarListeners();
        bindAddSubButtons();

        //处理取消和确认事件
        registerObserver(new SettingObserver() {
            @Override
            public void onCancelClicked(BaseIndexSetting setting) {
                updateIndexValuesFromConfig();
            }

            @Override
            public void onConfirmClicked(BaseIndexSetting setting) {
                // The label must hold a plain integer; Integer.parseInt throws
                // NumberFormatException otherwise.
                IndicatorRegistry.getIndexConfig(indexName)
                        .setIndexValues(new int[]{Integer.parseInt(valueText.getText().toString())});
                if (null != listener) {
                    listener.onIndexSettingChanged(indexName);
                }
            }
        });

        // Fills the widgets from the stored config before the theme is applied.
        updateIndexValuesFromConfig();
        applyTheme();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_index_setting_bias;
    }

    @Override
    protected void applyDefaultValues() {
        // Only the first element of the default array is used.
        showValue(IndicatorRegistry.getIndexConfig(indexName).getDefaultIndexValues()[0]);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        showValue(IndicatorRegistry.getIndexConfig(indexName).getIndexValues()[0]);
    }

}
