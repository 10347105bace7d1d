/*
 * Renders holding rows with member id, goods name, quantity, direction, the current quote price,
 * two optional prices and the profit for the holding's code. Goods names come from the shared
 * CacheManager, and quotes come from the QuoteBatch taken from it when the adapter is built. Empty
 * values show as "--" and profit is coloured by sign. A static type flag on V3HoldingQueryActivity
 * hides the huigou layout.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midalin.core.model.ProfitCalculator;
import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.HoldItem;
import com.midalin.core.model.http.QuoteBatch;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;
import com.midalin.trade.activity.V3HoldingQueryActivity;

import java.util.List;

public class HoldQueryAdapter extends BaseAdapter {

	private static final CacheManager cache = CacheManager.getInstance();
	/**
	 * Captured once when the adapter is instantiated; every row reads quotes from this same
	 * object.
	 */
	private QuoteBatch priceModel = cache.getQuotes();

	private Context context;

	private List<HoldItem> queryList;

	public HoldQueryAdapter(Context context, List<HoldItem> queryList) {
		super();
		this.context = context;
		this.queryList = queryList;
	}

	/**
	 * Replaces the list reference only; notifyDataSetChanged must follow for the rows to rebind.
	 */
	public void updateData(List<HoldItem> queryList) {
		this.queryList = queryList;
	}

	@Override
	public int getCount() {
		return queryList.size();
	}

	@Override
	public Object getItem(int position) {
		return queryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldQueryHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_hold_query_item, null);
			TextView memberidText = (TextView) convertView
					.findViewById(R.id.memberid);
			TextView productText = (TextView) convertView
					.findViewById(R.id.products);
			TextView qtyText = (TextView) convertView.findViewById(R.id.qty);
			TextView directionText = (TextView) convertView
					.findViewById(R.id.direction);
			TextView aveHoldPriceText = (TextView) convertView
					.findViewById(R.id.ave_hold_price);
			TextView zhaiPriceText = (TextView) convertView
					.findViewById(R.id.zhai_price);
			TextView buyBackPriceText = (TextView) convertView
					.findViewById(R.id.buyback_price);
			TextView profitText = (TextView) convertView
					.findViewById(R.id.profit);
			 LinearLayout huigouLayout = (LinearLayout) convertView
			.findViewById(R.id.huigoulayout);
			holder = new HoldQueryHolder(this, memberidText,
					productText, qtyText, directionText, aveHoldPriceText,
					zhaiPriceText, buyBackPriceText, profitText, huigouLayout);
			
			
			convertView.setTag(holder);
		} else {
			holder = (HoldQueryHolder) convertView.getTag();
		}
		// When the activity's static type is 2, the huigou layout is set to GONE. No path here
		// sets it visible, so for other types it keeps the visibility from inflation.
		if(V3HoldingQueryActivity.type==2){
			holder.huigouLayout.setVisibility(View.GONE);
		}
		HoldItem holdItem = queryList.get(position);
		holder.memberidText.setText(holdItem.getMemberId());
		// The goods lookup is dereferenced directly, so each goods id must be present in the goods
		// cache.
		String goodsName = cache.getGoodsCache().getGoods(holdItem.getGoodsId()).getName();
		holder.productText.setText(goodsName);
		holder.qtyText.setText(holdItem.getQty());

		holder.directionText.setText(StringConverter
				.labelForStatus(Integer.valueOf(holdItem.getDirection()).intValue()));

		// TextUtils.isEmpty is true for both null and empty strings, and either case shows "--"
		// instead of a formatted price.
		if (TextUtils.isEmpty(holdItem.getZhaiPrice())) {
			holder.zhaiPriceText.setText("--");
		} else {
			holder.zhaiPriceText.setText(NumberFormatter.formatDecimal(holdItem.getZhaiPrice()));
		}

		if (TextUtils.isEmpty(holdItem.getBuybackPrice())) {
			holder.buyBackPriceText.setText("--");
		} else {
			holder.buyBackPriceText.setText(NumberFormatter.formatDecimal(holdItem.getBuybackPrice()));
		}

		// Despite its name, aveHoldPriceText shows the latest quote price for the holding's code,
		// falling back to "--" when no quote exists or its price is empty.
		if (priceModel.getQuote(holdItem.getCode())!= null
				&&! TextUtils.isEmpty(priceModel.getQuote(holdItem.getCode()).getPrice())) {
			holder.aveHoldPriceText.setText(NumberFormatter
					.formatDecimal(priceModel.getQuote(holdItem.getCode()).getPrice()));
		} else {
			holder.aveHoldPriceText.setText("--");
		}

		// Profit is taken per code from ProfitCalculator, unlike the per-holding-number value in
		// HoldDetailAdapter; its sign picks red, green or white.
		double profit=ProfitCalculator.getCodeProfit(holdItem.getCode());
		if (profit > 0) {
			holder.profitText.setTextColor(Color.RED);
		} else if (profit < 0) {
			holder.profitText.setTextColor(Color.GREEN);
		} else {
			holder.profitText.setTextColor(Color.WHITE);
		}
		String profitStr = NumberFormatter.formatDecimal(String.valueOf(profit));

		holder.profitText.setText(profitStr);
		return convertView;
	}
}
