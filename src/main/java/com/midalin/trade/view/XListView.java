package com.midalin.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a "load more" footer: shown while more pages may follow (setPullLoadEnable), a tap
 * asks the listener for the next page; stopLoadMore/stopLoadDid end a load, the latter when
 * nothing more came.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView footer;
	private IXListViewListener listener;
	private boolean isLoadmore;
	private boolean loading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setPadding(0, 24, 0, 24);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setText("点击加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLoadmore && !loading && listener != null) {
					loading = true;
					footer.setText("正在加载…");
					listener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setIsLoadmore(boolean isLoadmore) {
		this.isLoadmore = isLoadmore;
	}

	/** The footer is in the list only while enabled (a hidden one would still take a row's place). */
	public void setPullLoadEnable(boolean enable) {
		removeFooterView(footer);
		if (enable) {
			addFooterView(footer, null, false);
		}
		footer.setText("点击加载更多");
	}

	public void stopRefresh() {
		loading = false;
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("点击加载更多");
	}

	/** The load ended with nothing more to show. */
	public void stopLoadDid() {
		loading = false;
		footer.setText("没有更多数据");
	}
}
