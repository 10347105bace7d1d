/*
 * Fills a popup selection list with bank record names, one row per BankRecord, using the
 * v3_select_popupwindow_item layout that StringArrayAdapter also uses.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.BankRecord;
import com.midalin.trade.R;

import java.util.List;

public class SelectPopupAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Package-private, so other classes in this package can reach it; set only in the constructor
	 * and must be non-null.
	 */
	List<BankRecord> items;

	public SelectPopupAdapter(Context context, List<BankRecord> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Typed access for callers that need the selected BankRecord; getItem returns the same object
	 * through this method.
	 */
	public BankRecord getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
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
		SelectPopupHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_select_popupwindow_item, null);
			TextView label = (TextView) convertView.findViewById(R.id.text);
			holder = new SelectPopupHolder(this, label);
			convertView.setTag(holder);
		} else {
			holder = (SelectPopupHolder) convertView.getTag();
		}
		// Each row shows only the record's name.
		holder.label.setText(items.get(position).getName());
		return convertView;
	}

}
