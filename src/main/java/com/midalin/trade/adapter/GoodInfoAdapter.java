/*
 * Displays goods names in a list, one GoodsItem per row, reusing each row's GoodInfoHolder from
 * the view tag.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.GoodsItem;
import com.midalin.trade.R;

import java.util.List;

public class GoodInfoAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Used as given; getCount and getView index it directly, so it must be non-null.
	 */
	private List<GoodsItem> goods;

	public GoodInfoAdapter(Context context, List<GoodsItem> goodsItems) {
		super();
		this.context = context;
		this.goods = goodsItems;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodInfoHolder holder = null;
		// Only a fresh row is inflated and searched for its name view; a recycled convertView
		// already holds its GoodInfoHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_good_info_item, null);
			TextView nameText = (TextView) convertView
					.findViewById(R.id.goods_name_text);
			holder = new GoodInfoHolder(this, nameText);
			convertView.setTag(holder);
		} else {
			holder = (GoodInfoHolder) convertView.getTag();
		}
		// The list view asks only for positions below getCount, so this lookup stays in range.
		GoodsItem goodItem = goods.get(position);

		holder.nameText.setText(goodItem.getName());

		return convertView;
	}
}
