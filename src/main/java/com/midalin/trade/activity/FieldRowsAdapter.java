/*
 * Shows label and value pairs, one String[] per row. The rows are either passed in or built by
 * fieldsOf from a record's public String getters through reflection.
 */
package com.midalin.trade.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.trade.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of label and value (layout v3_detail_list_item) for the detail screens: given rows, or every
 * text field (getXxx() returning String) of one record the exchange sent.
 */
class FieldRowsAdapter extends BaseAdapter {

	private final Context context;
	private final List<String[]> rows;

	FieldRowsAdapter(Context context, List<String[]> rows) {
		this.context = context;
		this.rows = rows;
	}

	/**
	 * Collects every public no-argument method whose name starts with "get" and that returns
	 * String, inherited ones included. The label is the name without "get". For example, getPrice
	 * returning null gives ["Price", ""]. A null record gives an empty list.
	 */
	static List<String[]> fieldsOf(Object record) {
		List<String[]> rows = new ArrayList<String[]>();
		if (record == null) {
			return rows;
		}
		Method[] methods = record.getClass().getMethods();
		// getMethods returns methods in no set order, so sorting by name keeps the rows in the
		// same order each time.
		Arrays.sort(methods, new Comparator<Method>() {
			@Override
			public int compare(Method a, Method b) {
				return a.getName().compareTo(b.getName());
			}
		});
		for (Method m : methods) {
			if (m.getName().startsWith("get") && m.getParameterTypes().length == 0 && m.getReturnType() == String.class) {
				try {
					Object value = m.invoke(record);
					rows.add(new String[] { m.getName().substring(3), value == null ? "" : value.toString() });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; both texts are overwritten below for the new position.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.v3_detail_list_item, null);
		}
		String[] row = rows.get(position);
		((TextView) convertView.findViewById(R.id.key)).setText(row[0]);
		((TextView) convertView.findViewById(R.id.value)).setText(row.length > 1 ? row[1] : "");
		return convertView;
	}
}
