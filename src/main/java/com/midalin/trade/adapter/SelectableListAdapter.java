/*
 * Each row view holds key/value sub-rows, one per map entry, plus optional selection and detail
 * icons. setRows resets the selection array to all false at the new size. getView fills the
 * sub-rows in the map's insertion order, and a CheckableProvider, when set, decides for each
 * position whether the selection icon is enabled.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可选择的列表的适配器
 * 
 * 每一行的数据采用LinkedHashMap<String,String> 的形式，使用有序的map来记录属性与对应的值。
 * 
 */
public class SelectableListAdapter extends BaseAdapter {
	private Context context;
	private List<LinkedHashMap<String, String>> rows = new ArrayList<LinkedHashMap<String, String>>();
	/**
	 * Indexed by position and sized by setRows. It stays null until setRows is called, and getView
	 * reads it only when a check listener is set.
	 */
	boolean[] selected;

	private boolean selectable = false;
	private boolean showDetail = false;

	// 判断每一行是否可被选中
	protected CheckableProvider checkListener = null;

	public SelectableListAdapter(Context context) {
		super();
		this.context = context;
	}
	protected ImageView findImageView(int viewId, View view) {
		return (ImageView) findView(viewId, view);
	}

	protected View findView(int viewId, View view) {
		return view.findViewById(viewId);
	}

	protected TextView findTextView(int viewId, View view) {
		return (TextView) findView(viewId, view);
	}

	/**
	 * Adds one inflated key/value sub-view per entry; getView fills them by child index in the
	 * same entry order.
	 */
	protected void addRowViews(LinearLayout container, LinkedHashMap<String, String> content) {
		for (int i = 0; i < content.size(); i++) {
			container.addView(View.inflate(context,
					R.layout.v3_report_settled_item, null));
		}

	}

	/**
	 * Setting a listener also sets the selectable flag; a later setDisplayFlags call can clear it
	 * again.
	 */
	public void setCheckListener(CheckableProvider checkListener) {
		this.checkListener = checkListener;
		selectable = true;
	}

	public void setRows(List<LinkedHashMap<String, String>> rows) {
		this.rows = rows;
		selected = new boolean[rows.size()];
	}

	public void setDisplayFlags(boolean selectable, boolean showDetail) {
		this.selectable = selectable;
		this.showDetail = showDetail;
	}

	public boolean[] getSelected() {
		return selected;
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
		RowViewHolder holder = null;
		if (convertView == null) {
			holder = new RowViewHolder();
			convertView = View.inflate(context,
					R.layout.v3_custom_list_item, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container);
			holder.selectedImage = findImageView(R.id.iv_selected, convertView);
			holder.detailImage = findImageView(R.id.iv_detail, convertView);

			// Sub-views are added only when a row view is first created, sized to that row's entry
			// count. A recycled view keeps them, so the fill loop below assumes each row has no
			// more entries than the row the view was built for.
			addRowViews(holder.container, rows.get(position));
			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}
		if (showDetail) {
			holder.detailImage.setVisibility(View.VISIBLE);
		}
		if (selectable) {
			holder.selectedImage.setVisibility(View.VISIBLE);
		}
		if(checkListener!=null){
            // A position the provider rejects gets the disabled image and a disabled icon;
            // otherwise the image reflects selected[position].
            if (!checkListener.isCheckable(position)) {
                holder.selectedImage.setImageResource(R.drawable.v3_check_unable);
                holder.selectedImage.setEnabled(false);
            }else{
                holder.selectedImage.setEnabled(true);
                if(selected[position]){
                    holder.selectedImage.setImageResource(R.drawable.v3_checked);
                }else{
                    holder.selectedImage.setImageResource(R.drawable.v3_check);
                }
            }
		}
		
		// A new listener is attached on every bind so that it carries the current position after a
		// view is recycled.
		holder.selectedImage.setOnClickListener(new RowClickListener(this, position, holder));

		int index = 0;
		for (Map.Entry<String, String> entry : rows.get(position).entrySet()) {
			View view = holder.container.getChildAt(index);
			findTextView(R.id.tv_key, view).setText(entry.getKey());
			findTextView(R.id.tv_value, view).setText(entry.getValue());
			index++;
		}
		return convertView;
	}

}
