/*
 * Shows the notice detail that CacheManager holds: its title, its publish line, and its content
 * rendered from HTML. Null content is swapped for an empty string before Html.fromHtml. Back is
 * handled by NoticeDetailNewBackListener.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.NoticeDetailResponse;
import com.midalin.trade.R;
import com.midalin.trade.view.V3NoBreakTextView;

/**
 * The notice last fetched, its content as HTML (layout v3_notice_detail_new).
 */
public class V3NoticeDetailNewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_notice_detail_new);
		findViewById(R.id.back_btn).setOnClickListener(new NoticeDetailNewBackListener(this));
		// Reads whatever detail CacheManager holds, which is the one the notice list screen
		// fetched before opening this screen.
		NoticeDetailResponse notice = CacheManager.getInstance().getNoticeDetailResponse();
		((TextView) findViewById(R.id.publish_title_text)).setText(notice.getTitle());
		((TextView) findViewById(R.id.publish_text)).setText(notice.getPublish());
		((V3NoBreakTextView) findViewById(R.id.notice_content_text)).setNBText(Html.fromHtml(notice.getContent() == null ? "" : notice.getContent()));
	}
}
