package com.midalin.trade.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose lines break at any character instead of at words, so mixed Chinese, digits and
 * Latin text fills each line (the tips and notice content).
 */
public class V3NoBreakTextView extends TextView {

	public V3NoBreakTextView(Context context) {
		super(context);
		init();
	}

	public V3NoBreakTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public V3NoBreakTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
		setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
	}

	/** Shows the text (spans kept), broken into lines character by character. */
	public void setNBText(CharSequence content) {
		setText(content);
	}
}
