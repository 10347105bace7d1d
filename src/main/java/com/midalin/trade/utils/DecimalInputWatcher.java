/*
 * Keeps an EditText holding a decimal with at most two fractional digits: it cuts extra decimals,
 * turns a lone point into "0." and reduces a leading zero not followed by a point to just "0".
 */
package com.midalin.trade.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DecimalInputWatcher implements TextWatcher {

	final EditText editText;

	DecimalInputWatcher(EditText editText) {
		this.editText = editText;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().contains(".")) {
			// Counts the characters after the point. For "1.234" that is 5 - 1 - 1 = 3, so the
			// text is cut to "1.23".
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
				editText.setText(s);
				editText.setSelection(s.length());
			}
		}

		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			editText.setText(s);
			editText.setSelection(2);
		}

		// For example, typing "05" resets the field to "0", while "0.5" is kept because its second
		// character is the point.
		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				editText.setText(s.subSequence(0, 1));
				editText.setSelection(1);
				return;
			}
		}

	}

	public void afterTextChanged(Editable s) {
	}
}
