/*
 * Lists fund settlement records, one formatted date per row, keeping a FundsStatusHolder in each
 * view's tag so the single date view is found once. A null list gives an empty adapter.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.FundSettlementRecord;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

import java.util.List;

public class FundsStatusAdapter extends BaseAdapter {

	private Context context;
	private List<FundSettlementRecord> statusList;
	/**
	 * Size taken at construction; getView binds a row only for positions below it.
	 */
	private int count = 0;

	public FundsStatusAdapter(Context context,
			List<FundSettlementRecord> statusList) {
		super();
		// Context is stored only with a non-null list; with null, getCount returns 0 and no row is
		// bound.
		if (statusList != null) {
			this.context = context;
			this.statusList = statusList;
			count = statusList.size();
		}
	}

	@Override
	public int getCount() {
		return statusList != null ? statusList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return statusList != null ? statusList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FundsStatusHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_report_funds_status_query_list_item, null);
			TextView dateText = (TextView) convertView.findViewById(R.id.text2);
			holder = new FundsStatusHolder(dateText);
			convertView.setTag(holder);
		} else {
			holder = (FundsStatusHolder) convertView.getTag();
		}
		if(position<count){
			// The date passes through Long.valueOf before NumberFormatter.formatDate renders it.
			holder.dateText.setText(NumberFormatter.formatDate(Long.valueOf(statusList.get(position).getDate())));
		}
		return convertView;
	}

}
