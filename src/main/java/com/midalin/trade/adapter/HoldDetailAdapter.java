/*
 * Renders one row per holding: holding number, goods name, listing party, direction label,
 * quantity, hold price, profit and a date-time. The goods name comes from the shared CacheManager
 * goods cache, keyed by goods id. The profit comes from ProfitCalculator per holding number and is
 * coloured by its sign. updateData replaces the list, and row views are recycled through the
 * HoldDetailHolder in the view tag.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.ProfitCalculator;
import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.HoldingItem2;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;

import java.util.List;

public class HoldDetailAdapter extends BaseAdapter {

	/**
	 * Process-wide cache instance fetched once for every adapter of this class; goods names are
	 * read from it on each bind.
	 */
	private static final CacheManager cache = CacheManager.getInstance();

	private Context context;

	private List<HoldingItem2> holdList;

	public HoldDetailAdapter(Context context, List<HoldingItem2> holdList) {
		super();
		this.context = context;
		this.holdList = holdList;
	}

	/**
	 * Only swaps the reference; the list redraws after the caller calls notifyDataSetChanged.
	 */
	public void updateData(List<HoldingItem2> holdList) {
		this.holdList = holdList;
	}

	@Override
	public int getCount() {
		return holdList.size();
	}

	@Override
	public Object getItem(int position) {
		return holdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldDetailHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_hold_detail_item, null);
			TextView holdNoText = (TextView) convertView
					.findViewById(R.id.hold_no);
			TextView productText = (TextView) convertView
					.findViewById(R.id.products);
			TextView listingPartyText = (TextView) convertView
					.findViewById(R.id.listing_party);
			TextView directionText = (TextView) convertView
					.findViewById(R.id.direction);
			TextView qtyText = (TextView) convertView.findViewById(R.id.qty);
			TextView holdPriceText = (TextView) convertView
					.findViewById(R.id.hold_price);
			TextView profitText = (TextView) convertView
					.findViewById(R.id.profit);
			TextView orTText = (TextView) convertView
					.findViewById(R.id.or_t);
			holder = new HoldDetailHolder(this, holdNoText,
					productText, listingPartyText, directionText, qtyText, holdPriceText,
					profitText,orTText);
			convertView.setTag(holder);
		} else {
			holder = (HoldDetailHolder) convertView.getTag();
		}
		HoldingItem2 holdItem = holdList.get(position);
		 holder.holdNoText.setText(holdItem.getHoldNo());
		 // The cache lookup result is used without a null check, so the goods cache must already
		 // hold every goods id in the list.
		 String goodsName = cache.getGoodsCache().getGoods(
		 holdItem.getGoodsId()).getName();
			holder.productText.setText(goodsName);
			holder.listingPartyText.setText(holdItem.getListingParty());
			
			String quantity = holdItem.getQty();
			
			// The direction value is turned into an int and mapped to display text by
			// StringConverter.labelForStatus.
			holder.directionText.setText(StringConverter
					.labelForStatus(Integer.valueOf(holdItem.getDirection()).intValue()));
			
			holder.qtyText.setText(quantity);

			holder.holdPriceText.setText(NumberFormatter.formatDecimal(holdItem.getHoldPrice()));

			double profit= ProfitCalculator.getStockProfit(holdItem.getHoldNo());
			// Positive profit shows red, negative green and zero white; for example, 8.2 is red
			// and -1.5 green. Setting the colour in every case resets rows reused from another
			// holding.
			if (profit > 0) {
				holder.profitText.setTextColor(Color.RED);
			} else if (profit < 0) {
				holder.profitText.setTextColor(Color.GREEN);
			} else {
				holder.profitText.setTextColor(Color.WHITE);
			}
			String profitStr = NumberFormatter.formatDecimal(String.valueOf(profit));

			holder.profitText.setText(profitStr);
			holder.orTextText.setText(NumberFormatter.formatDateTime(Long.valueOf(holdItem.getTime())));
		return convertView;
	}
}
