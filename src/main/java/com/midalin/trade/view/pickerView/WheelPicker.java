/*
 * A ListView whose rows come from setData through a single-choice ArrayAdapter built over the
 * view's own data list. The constructor wires row taps to the OnItemSelectedListener, which gets
 * the tapped object and its index. Call setData before setSelectedItemPosition, since the range
 * check reads data.
 */
package com.midalin.trade.view.pickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker of the mode-select popup: a single-choice list of the given texts that reports the
 * picked row to its OnItemSelectedListener.
 */
public class WheelPicker extends ListView {

	public interface OnItemSelectedListener {
		void onItemSelected(WheelPicker picker, Object data, int position);
	}

	/**
	 * The adapter is built over this same list, so data.get(position) in the click handler is the
	 * object of the tapped row.
	 */
	private final List<Object> data = new ArrayList<Object>();
	private OnItemSelectedListener listener;

	public WheelPicker(Context context) {
		this(context, null);
	}

	public WheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemSelected(WheelPicker.this, data.get(position), position);
				}
			}
		});
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public void setData(List<?> items) {
		data.clear();
		data.addAll(items);
		setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_single_choice, data));
	}

	public void setSelectedItemPosition(int position) {
		// Positions out of range are ignored, including any before setData; with 3 items, position
		// 3 does nothing.
		if (position >= 0 && position < data.size()) {
			// Checking the row and scrolling to it do not go through the item-click listener, so
			// choosing a row from code does not call OnItemSelectedListener.
			setItemChecked(position, true);
			setSelection(position);
		}
	}
}
