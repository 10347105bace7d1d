/*
 * Shows and edits the two BOLL parameters, standard deviation and width, with a seek bar, label
 * and plus/minus pair for each. Index 0 of the config array is the standard deviation and index 1
 * is the width, both when showing values and when saving them on confirm. As in the single-value
 * panels, the labels hold the working values, cancel reloads from config, and reset shows the
 * defaults without saving.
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
 * BOLL 指标设置
 */
public class BollIndexSetting extends BaseIndexSetting {
    TextView stdDevText;
    TextView widthText;

    RangeSeekBar<Integer> stdDevSeekBar;
    RangeSeekBar<Integer> widthSeekBar;

    private AddOrSubtractButtonLayout stdDevAddSub;
    private AddOrSubtractButtonLayout widthAddSub;

    public BollIndexSetting(Context context) {
        super(context, "BOLL");
    }

    /**
     * Only the upper thumb carries the value; minValue is ignored.
     */
    final void onWidthChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        widthText.setText(String.valueOf(maxValue));
    }

    /**
     * The array must have at least two elements, or an ArrayIndexOutOfBoundsException is thrown.
     * For example, {2, 20} shows 2 for the standard deviation and 20 for the width.
     */
    private void showValues(int[] values) {
        stdDevText.setText(String.valueOf(values[0]));
        widthText.setText(String.valueOf(values[1]));
        stdDevSeekBar.setSelectedMaxValue(new Double(values[0]).intValue());
        widthSeekBar.setSelectedMaxValue(new Double(values[1]).intValue());
    }

    final void onStdDevChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        stdDevText.setText(String.valueOf(maxValue));
    }

    /**
     * chartListener is read at this point, inside initView, so it must be set beforehand for the
     * plus/minus buttons to reach the chart.
     */
    private void bindAddSubButtons() {
        stdDevAddSub.setRangeSeekBarAndText(stdDevSeekBar, stdDevText);
        widthAddSub.setRangeSeekBarAndText(widthSeekBar, widthText);
        stdDevAddSub.setChartListener(chartListener);
        widthAddSub.setChartListener(chartListener);
    }

    private void applyTheme() {
        IndexSettingTheme theme = ThemeConfig.themeConfig.indexSetting;
        stdDevText.setTextColor(theme.setting_value_color);
        widthText.setTextColor(theme.setting_value_color);
        ((TextView) view.findViewById(R.id.index_label_0)).setTextColor(theme.setting_name_color);
        ((TextView) view.findViewById(R.id.index_label_1)).setTextColor(theme.setting_name_color);
        stdDevSeekBar.setSeekBarLineColor(theme.seek_bar_line_color);
        widthSeekBar.setSeekBarLineColor(theme.seek_bar_line_color);
    }

    /**
     * Both bars notify while dragging, so each label updates live as its thumb moves.
     */
    private void bindSeekBarListeners() {
        stdDevSeekBar.setNotifyWhileDragging(true);
        stdDevSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                onStdDevChanged(bar, (Integer) minValue, (Integer) maxValue);
            }
        });
        widthSeekBar.setNotifyWhileDragging(true);
        widthSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                onWidthChanged(bar, (Integer) minValue, (Integer) maxValue);
            }
        });
    }

    @Override
    protected void bindViews() {
        // The widget ids pair sb_setter_0 with the standard deviation and sb_setter_1 with the
        // width; swapping them would cross the labels and the saved values.
        stdDevText = (TextView) view.findViewById(R.id.tv_standard_deviation);
        widthText = (TextView) view.findViewById(R.id.tv_width);
        stdDevSeekBar = (RangeSeekBar<Integer>) view.findViewById(R.id.sb_setter_0);
        widthSeekBar = (RangeSeekBar<Integer>) view.findViewById(R.id.sb_setter_1);
        stdDevAddSub = (AddOrSubtractButtonLayout) view.findViewById(R.id.boll_add_sub_0);
        widthAddSub = (AddOrSubtractButtonLayout) view.findViewById(R.id.boll_add_sub_1);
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
                // The element order here must match showValues: standard deviation first, then
                // width. Each label must parse as an integer.
                IndicatorRegistry.getIndexConfig(indexName).setIndexValues(new int[]{
                        Integer.parseInt(stdDevText.getText().toString()),
                        Integer.parseInt(widthText.getText().toString())});
                if (null != listener) {
                    listener.onIndexSettingChanged(indexName);
                }
            }
        });

        // Loads the stored pair before the theme colors are applied.
        updateIndexValuesFromConfig();
        applyTheme();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_index_setting_boll;
    }

    @Override
    protected void applyDefaultValues() {
        // Both default values are shown at once; nothing is written to the config until confirm.
        showValues(IndicatorRegistry.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        showValues(IndicatorRegistry.getIndexConfig(indexName).getIndexValues());
    }

}
