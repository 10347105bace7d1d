/*
 * Shows a string array as popup selection rows. The array may be supplied later through setItems;
 * until then the adapter reports no rows and getItemAt returns an empty string.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.trade.R;

public class StringArrayAdapter extends BaseAdapter {

	private Context context;

	private String[] items;

	public StringArrayAdapter(Context context, String[] items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Leaves items null, so setItems must supply the array before any rows appear.
	 */
	public StringArrayAdapter(Context context) {
		super();
		this.context = context;
	}

	public String getItemAt(int position) {
		return items == null ? "" : items[position];
	}

	/**
	 * Only replaces the array; callers call notifyDataSetChanged so the list rebinds.
	 */
	public void setItems(String[] items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringArrayHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_select_popupwindow_item, null);
			TextView label = (TextView) convertView.findViewById(R.id.text);
			holder = new StringArrayHolder(this, label);
			convertView.setTag(holder);
		} else {
			holder = (StringArrayHolder) convertView.getTag();
		}
		// Indexes the array without getItemAt's null check; rows are requested only when getCount
		// is above 0, which needs a non-null array.
		holder.label.setText(items[position]);
		return convertView;
	}

}
