/*
 * Shows the notice detail that CacheManager holds as plain text: title, publish line and content,
 * with no HTML parsing. Back is handled by NoticeDetailOldBackListener.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.NoticeDetailResponse;
import com.midalin.trade.R;
import com.midalin.trade.view.V3NoBreakTextView;

/**
 * The notice last fetched, as plain text (layout v3_notice_detail_old).
 */
public class V3NoticeDetailOldActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_notice_detail_old);
		findViewById(R.id.back_btn).setOnClickListener(new NoticeDetailOldBackListener(this));
		// Unlike the new-style screen, the content is passed to setNBText as it is, with no null
		// substitute.
		NoticeDetailResponse notice = CacheManager.getInstance().getNoticeDetailResponse();
		((TextView) findViewById(R.id.publish_title_text)).setText(notice.getTitle());
		((TextView) findViewById(R.id.publish_text)).setText(notice.getPublish());
		((V3NoBreakTextView) findViewById(R.id.notice_content_text)).setNBText(notice.getContent());
	}
}
