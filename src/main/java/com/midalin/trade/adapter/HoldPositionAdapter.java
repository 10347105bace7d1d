/*
 * Binds open positions to rows showing hold number, goods name, direction, quantity, another id,
 * hold price, floating profit and time. getView builds a holder once per row view. On every bind
 * it asks the shared cache for the goods name and ProfitCalculator for the profit of the row's
 * hold number, so the shown values follow whatever those report when the row is drawn.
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
import com.midalin.core.model.http.HoldPositionItem;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;

import java.util.List;

public class HoldPositionAdapter extends BaseAdapter {

	private List<HoldPositionItem> positions;

	private Context context;
	
	private static final CacheManager dataCache = CacheManager.getInstance();

	public HoldPositionAdapter(Context context, List<HoldPositionItem> positions) {
		this.context = context;
		this.positions = positions;
	}
	
	/**
	 * Replaces the list without notifying the list view; callers must call notifyDataSetChanged
	 * afterwards for the change to appear.
	 */
	public void setPositions(List<HoldPositionItem> positions) {
		this.positions = positions;
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public Object getItem(int position) {

		return positions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldPositionViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_choice_hold_with_hold_item, null);

			TextView text1 = (TextView) convertView.findViewById(R.id.hold_no);
			TextView itemText = (TextView) convertView.findViewById(R.id.products), text3 = (TextView) convertView
					.findViewById(R.id.direction);
			TextView text4 = (TextView) convertView.findViewById(R.id.c_qty);
			TextView text5 = (TextView) convertView.findViewById(R.id.hold_price);
			TextView text6 = (TextView) convertView.findViewById(R.id.profit), text7 = (TextView) convertView
					.findViewById(R.id.or_t);
			final TextView text8 = (TextView) convertView.findViewById(R.id.otherid);
			
			

			viewHolder = new HoldPositionViewHolder(this, text1, itemText, text3,
					text4, text5, text6, text7, text8);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HoldPositionViewHolder) convertView.getTag();
		}
		HoldPositionItem item = positions.get(position);
		viewHolder.holdNoText.setText(item.getHoldNo());
		// The contract catalog is fetched from the cache on each bind rather than kept in a field.
		String productName = dataCache.getContractCatalog().getGoods(item.getContractId()).getName();
		viewHolder.productText.setText(productName);
		// Direction is parsed to an integer and shown through the same label function the holding
		// listing adapter uses.
		viewHolder.directionText.setText(StringConverter
				.labelForStatus(Integer.valueOf(item.getDirection())));
		viewHolder.quantityText.setText(item.getQuantity());
		viewHolder.otherIdText.setText(item.getOtherId());
		
		viewHolder.holdPriceText.setText(NumberFormatter.formatDecimal(item.getHoldPrice()));
		// The sign of the profit picks the colour: red above zero, green below zero, white at
		// exactly zero. The same value is then formatted as text.
		double profitValue = ProfitCalculator.getStockProfit(item.getHoldNo());
        if(profitValue>0){
            viewHolder.profitText.setTextColor(Color.RED);
        }
        else if(profitValue<0){
            viewHolder.profitText.setTextColor(Color.GREEN);
        }
        else{
            viewHolder.profitText.setTextColor(Color.WHITE);
        }
        String floatProfit = NumberFormatter.formatDecimal(String.valueOf(profitValue));
		viewHolder.profitText.setText(floatProfit);
		// The time field is a numeric string parsed as a long before formatting; non-numeric text
		// throws NumberFormatException.
		viewHolder.orText.setText(NumberFormatter.formatTime(Long.valueOf(
				item.getTime())));
		return convertView;
	}

}
