/*
 * Parses its own text as a number and reports it to ValueListeners after each text change, through
 * a TextWatcher added in the constructor. A copy of the listener list is iterated, so a listener
 * may remove itself during dispatch.
 */
package com.nortevio.ytxmobile.trade.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortevio.ytxmobile.trade.widget.listener.ObservableValue;
import com.nortevio.ytxmobile.trade.widget.listener.ValueListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView whose text is a number; its listeners hear the new value whenever the text changes.
 * Text that is not a number reads as 0.
 */
public class ObservableTextView extends TextView implements ObservableValue {
    private final List<ValueListener> listeners = new ArrayList<>();

    public ObservableTextView(Context context) {
        this(context, null);
    }

    public ObservableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double value = getValue();
                for (ValueListener listener : new ArrayList<>(listeners)) {
                    listener.onValueChanged(value);
                }
            }
        });
    }

    @Override
    public void addListener(ValueListener valueListener) {
        listeners.add(valueListener);
    }

    @Override
    public void removeListener(ValueListener valueListener) {
        listeners.remove(valueListener);
    }

    /**
     * Any text that does not parse reads as 0, so "1,234" or an empty text both give 0, the same
     * as a real 0.
     */
    @Override
    public double getValue() {
        try {
            return Double.parseDouble(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
