/*
 * Builds a number field with minus and plus buttons out of two TextViews and an EditText. The
 * buttons call step, which moves the value one unit, clamps it to [min, max] and writes it back as
 * text. Every text change, typed or written by step or setValue, goes through the TextWatcher,
 * which parses the text with getValue and passes the number to each ValueListener. setRange,
 * setScale and setDefaultMaxValue should be called before the buttons are used, since step reads
 * them on every tap.
 */
package com.nortevio.ytxmobile.trade.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.widget.listener.ObservableValue;
import com.nortevio.ytxmobile.trade.widget.listener.ValueListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A number input with minus and plus buttons: the value is kept within [min, max] at the given
 * scale (decimal digits); a step is one unit of the last digit. Plus or minus on an empty input
 * starts from the max or the min bound, as setDefaultMaxValue says. Listeners hear every change.
 */
public class NumberSettingView extends LinearLayout implements ObservableValue {
    private final TextView minusView;
    private final EditText editText;
    private final TextView plusView;
    /**
     * Shared by addValueListener and addListener, so a listener added through both is called twice
     * per change.
     */
    private final List<ValueListener> listeners = new ArrayList<>();
    /**
     * Hears which button was tapped; it is called after step, so it already sees the new value.
     */
    private OperateListener operateListener;
    private double min;
    private double max;
    /**
     * The number of decimal digits; a step is 10^-scale, so a scale of 2 steps by 0.01 and a scale
     * of 0 steps by 1.
     */
    private int scale;
    /**
     * Picks the bound a button starts from when the field is empty: the max when true, the min
     * when false.
     */
    private boolean defaultMaxValue;

    public interface OperateListener {
        void onPlus(View view);

        void onMinus(View view);
    }

    public NumberSettingView(Context context) {
        this(context, null);
    }

    public NumberSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.number_setting_llbg_normal);
        minusView = newButton(context, "－");
        editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        // Accepts digits and a decimal point only, with no sign, so the user cannot type a
        // negative value.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        plusView = newButton(context, "＋");
        addView(minusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(plusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
                if (operateListener != null) {
                    operateListener.onMinus(NumberSettingView.this);
                }
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
                if (operateListener != null) {
                    operateListener.onPlus(NumberSettingView.this);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double value = getValue();
                // Iterates over a copy so that a listener can add or remove listeners during
                // dispatch without a ConcurrentModificationException.
                for (ValueListener listener : new ArrayList<>(listeners)) {
                    listener.onValueChanged(value);
                }
            }
        });
    }

    private static TextView newButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        return view;
    }

    private void step(int direction) {
        double unit = Math.pow(10, -scale);
        double value;
        // An empty field takes the chosen bound as it is, without adding or subtracting a step.
        if (editText.getText().toString().trim().isEmpty()) {
            value = defaultMaxValue ? max : min;
        } else {
            value = getValue() + direction * unit;
        }
        // Clamps after the step. With min 0.5, max 2 and scale 1, plus on 1.95 gives 2.05, which
        // is cut back to 2.
        value = Math.max(min, Math.min(max, value));
        // The text is written through DecimalUtils.format at scale digits rather than
        // Double.toString, which would show sums such as 0.1 + 0.2 as 0.30000000000000004.
        setValue(DecimalUtils.format(value, scale));
    }

    /** The text as a number; an empty or unparseable text reads as 0. */
    @Override
    public double getValue() {
        try {
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setValue(String value) {
        editText.setText(value);
        // Puts the cursor at the end of the new text, so further typing goes after it.
        editText.setSelection(editText.getText().length());
    }

    public EditText getEditText() {
        return editText;
    }

    public void setRange(double min, double max) {
        // The bounds are stored sorted, so setRange(5, 1) gives min 1 and max 5.
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    /** The bounds in either order; the label only names them. */
    public void setBounds(double lower, double upper, String label) {
        setRange(lower, upper);
    }

    public double getMaxValue() {
        return max;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setDefaultMaxValue(boolean defaultMaxValue) {
        this.defaultMaxValue = defaultMaxValue;
    }

    /**
     * Both bounds are inclusive.
     */
    public boolean isInRange(double value) {
        return value >= min && value <= max;
    }

    /** A usable value: positive and within the range. */
    public boolean checkValue(double value) {
        // With the range [0, 10], a value of 0 is in range yet fails here, because it must also be
        // above 0.
        return value > 0 && isInRange(value);
    }

    public void addValueListener(ValueListener listener) {
        listeners.add(listener);
    }

    @Override
    public void addListener(ValueListener valueListener) {
        listeners.add(valueListener);
    }

    @Override
    public void removeListener(ValueListener valueListener) {
        listeners.remove(valueListener);
    }

    public void setOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A view's enabled flag does not pass to its children, so the field and both buttons are
        // switched one by one.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        minusView.setEnabled(enabled);
        plusView.setEnabled(enabled);
    }
}
