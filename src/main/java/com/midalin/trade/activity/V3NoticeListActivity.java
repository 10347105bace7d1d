/*
 * Lists the notices from CacheManager's notice list response under a count line. A row tap goes
 * through NoticeItemClickListener, and requestNoticeDeatil asks the notice URL for one notice's
 * content. A detail reply with return code 0 opens the new-style screen when isNewNotice is "1"
 * and the old-style one otherwise. Both screens read the detail back from CacheManager.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.NoticeDetailResponse;
import com.midalin.core.model.http.NoticeItem;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.NoticeQueryBuilder;
import com.midalin.core.utils.procotol.NoticeResponseParser;
import com.midalin.trade.R;
import com.midalin.trade.adapter.NoticeListAdapter;
import com.midalin.trade.view.V3PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the last notice query (layout v3_notice_list); a row fetches its content and
 * opens the new-style or old-style detail.
 */
public class V3NoticeListActivity extends V3BaseActivity {

	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_notice_list);
		// The query screen's tab, 1 or 2, defaulting to 1.
		index = getIntent().getIntExtra("index", 1);
		findViewById(R.id.back_btn).setOnClickListener(new NoticeListBackListener(this));
		List<NoticeItem> notices = CacheManager.getInstance().getNoticeListResponse().getRecords();
		// A null record list is replaced by an empty one, so the count shows 共 0 条 and the adapter
		// still gets a list.
		if (notices == null) {
			notices = new ArrayList<NoticeItem>();
		}
		((TextView) findViewById(R.id.txvsumnumber)).setText("共 " + notices.size() + " 条");
		V3PullDownView pullDownView = (V3PullDownView) findViewById(R.id.pull_down_view);
		ListView listView = pullDownView.getListView();
		listView.setAdapter(new NoticeListAdapter(this, notices));
		listView.setOnItemClickListener(new NoticeItemClickListener(this));
		pullDownView.notifyDidLoad();
	}

	void requestNoticeDeatil(String noticeId, String noticeCode, String effective) {
		showDialog();
		// Request code 0 is the only one used, so onFinish treats every reply as a detail reply.
		conn.sendRequest(NoticeQueryBuilder.buildNoticeContentQuery(noticeId, noticeCode, effective),
				AppConfig.noticeUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		BaseResponse reply = NoticeResponseParser.parseNoticeDetailResponse(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		NoticeDetailResponse detail = (NoticeDetailResponse) reply;
		// Any value other than "1", null included, picks the old-style screen.
		startActivity(new Intent(this, "1".equals(detail.getIsNewNotice()) ? V3NoticeDetailNewActivity.class
				: V3NoticeDetailOldActivity.class));
	}
}
