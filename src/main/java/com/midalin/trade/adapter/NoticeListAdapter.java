/*
 * Lists notices as rows of formatted send time and title, reusing the NoticeHolder kept in each
 * row view's tag.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.NoticeItem;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Set only in the constructor; getCount and getView index it directly, so it must be non-null.
	 */
	private List<NoticeItem> noticeList;

	public NoticeListAdapter(Context context, List<NoticeItem> noticeList) {
		super();
		this.context = context;
		this.noticeList = noticeList;
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeHolder holder = null;
		// Views are found only when a row is first inflated; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.v3_notice_list_item, null);
			TextView send_timeText = (TextView) convertView
					.findViewById(R.id.send_time_text);
			TextView title_purposeText = (TextView) convertView
					.findViewById(R.id.title_text);
			holder = new NoticeHolder(this, send_timeText, title_purposeText);
			convertView.setTag(holder);
		} else {
			holder = (NoticeHolder) convertView.getTag();
		}

		NoticeItem noticeItem = noticeList.get(position);
				
		// The send time is converted with Long.valueOf and rendered by
		// NumberFormatter.formatDateTime; the title is shown as stored.
		holder.sendTimeText.setText(NumberFormatter.formatDateTime(Long.valueOf(noticeItem.getSendTime())));
		holder.titleText.setText(noticeItem.getTitle());
		
		return convertView;
	}
}
