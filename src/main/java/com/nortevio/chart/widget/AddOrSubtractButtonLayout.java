/*
 * Splits its own area into two plain child views that act as tap zones, stepping a RangeSeekBar's
 * selected maximum down or up by one. After each step it copies the resulting value into a
 * TextView and reports the step to a ChartEventListener. The seek bar and the text view come from
 * setRangeSeekBarAndText, and the listener comes from setChartListener.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.ChartFragment;
import com.nortevio.rangeseekbar.RangeSeekBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 均线指数项 加 减按钮
 */
public class AddOrSubtractButtonLayout extends LinearLayout {

    //设置操作
    public enum SettingAction {
        SettingAdd,         //控制增加
        SettingSubtract,    //控制减小
        SettingConfirm,     //确认
        SettingCancel,      //取消
        SettingDefault      //重置
    }

    private View addButton, subtractButton;
    private TextView valueText;
    private RangeSeekBar<Integer> rangeSeekBar;
    private ChartFragment.ChartEventListener chartListener;

    public AddOrSubtractButtonLayout(Context context) {
        super(context);
    }

    public AddOrSubtractButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The tap zones are created only in this constructor, the one used when inflating from
        // XML; the other two constructors leave the layout without children.
        initViews();
    }

    public AddOrSubtractButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        addButton = new View(getContext());
        subtractButton = new View(getContext());

        // One LayoutParams object with width 0 and weight 1 is given to both views, so in a
        // horizontal layout they split the width equally, e.g. 300 px gives 150 px each.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addButton.setLayoutParams(layoutParams);
        subtractButton.setLayoutParams(layoutParams);

        // Subtract is added first, so it comes before add.
        addView(subtractButton);
        addView(addButton);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Precondition: setRangeSeekBarAndText must have been called before any tap, since
                // rangeSeekBar and valueText are used without null checks.
                int value = rangeSeekBar.getSelectedMaxValue();
                rangeSeekBar.setSelectedMaxValue(value + 1);
                // The text is read back from the seek bar rather than taken from value + 1, so it
                // shows whatever value the bar actually holds after the set.
                valueText.setText(String.valueOf(rangeSeekBar.getSelectedMaxValue()));
                // The listener is optional; the seek bar and the text still update without it.
                if (null != chartListener) {
                    chartListener.onIndexSettingButtonClick(SettingAction.SettingAdd);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        subtractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                int value = rangeSeekBar.getSelectedMaxValue();
                // Same flow as add with a step of -1, e.g. 5 becomes 4 before the text update and
                // the SettingSubtract event.
                rangeSeekBar.setSelectedMaxValue(value - 1);
                valueText.setText(String.valueOf(rangeSeekBar.getSelectedMaxValue()));
                if (null != chartListener) {
                    chartListener.onIndexSettingButtonClick(SettingAction.SettingSubtract);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setChartListener(ChartFragment.ChartEventListener chartListener) {
        this.chartListener = chartListener;
    }

    public void setRangeSeekBarAndText(RangeSeekBar<Integer> rangeSeekBar, TextView textView) {
        this.rangeSeekBar = rangeSeekBar;
        this.valueText = textView;
    }

}
