/*
 * Shows fund flow records as list rows of seven fields: date, type, signed amount, balance,
 * description, remark and a date-time. A null list leaves the adapter empty. FundsFlowHolder,
 * stored in each row view's tag, keeps the seven text views so recycled rows skip the view
 * lookups.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.FundFlowRecord;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;
import com.midalin.trade.utils.ResourceUtils;

import java.util.List;

public class FundsFlowAdapter extends BaseAdapter {

	private Context context;
	private List<FundFlowRecord> fundsList;
	/**
	 * Record count captured once in the constructor; getView fills a row only when its position is
	 * below this value, while getCount reads the list's current size.
	 */
	private int count = 0;

	public FundsFlowAdapter(Context context, List<FundFlowRecord> fundsList) {
		super();
		// With a null list, context stays unset as well, but getCount then returns 0 so no row
		// view is requested.
		if (fundsList != null) {
			this.context = context;
			this.fundsList=fundsList;
			count = fundsList.size();
		}
	}

	@Override
	public int getCount() {
		return fundsList != null ? fundsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fundsList != null ? fundsList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FundsFlowHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_report_funds_flow_query_list_item, null);
			TextView dateText = (TextView) convertView.findViewById(R.id.text2);
			TextView typeText = (TextView) convertView.findViewById(R.id.text4);
			TextView profitText = (TextView) convertView
					.findViewById(R.id.text6);
			TextView tradeTypeText = (TextView) convertView
					.findViewById(R.id.text8);
			TextView descriptText = (TextView) convertView
					.findViewById(R.id.text10);
			TextView casdFlowText = (TextView) convertView
					.findViewById(R.id.text12);
			TextView tradeCodeText = (TextView) convertView
					.findViewById(R.id.text14);
			holder = new FundsFlowHolder(dateText, typeText, profitText, tradeTypeText,
					descriptText, casdFlowText, tradeCodeText);
			convertView.setTag(holder);
		} else {
			holder = (FundsFlowHolder) convertView.getTag();
		}
		if(position<count){
			// Date and time values are converted with Long.valueOf before NumberFormatter renders
			// them.
			holder.dateText.setText(NumberFormatter.formatDate(Long.valueOf(fundsList.get(position).getDate())));
			holder.typeText.setText(fundsList.get(position).getType());
			// The colour is chosen by ResourceUtils.getTrendColor from the same amount that is
			// formatted on the next line.
			holder.profitText.setTextColor(ResourceUtils.getTrendColor(context,fundsList.get(position).getAmount()));
			holder.profitText.setText(NumberFormatter.formatAmount(fundsList.get(position).getAmount()));
			// This column shows the record's balance formatted as an amount, and casdFlowText
			// below shows the remark.
			holder.tradeTypeText.setText(NumberFormatter.formatAmount(fundsList.get(position).getBalance()));
			holder.descriptText.setText(fundsList.get(position).getDescription());
			holder.casdFlowText.setText(fundsList.get(position).getRemark());
			holder.tradeCodeText.setText(NumberFormatter.formatDateTime(Long.valueOf(fundsList.get(position).getTime())));
		}
		return convertView;
	}
}
