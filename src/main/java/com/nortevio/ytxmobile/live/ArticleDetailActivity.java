/*
 * Shows an ExpertLiveMessage's title, its update time and its HTML content in a WebView. The title
 * bar text is chosen by the ArticleType extra.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortevio.data.ExpertLiveMessage;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The full text of a live point or a strategy article (extra "liveMessage", kind in "liveType").
 */
public class ArticleDetailActivity extends BaseActivity {

    /**
     * Sent as the serializable "liveType" extra, which picks the screen title.
     */
    public enum ArticleType {
        LIVE, STRATEGY
    }

    YtxTitle ytxTitle;
    TextView articleTitleView;
    TextView dateView;
    WebView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // A missing type is null, which is not STRATEGY, so the live title is used.
        ArticleType type = (ArticleType) getIntent().getSerializableExtra("liveType");
        ExpertLiveMessage message = (ExpertLiveMessage) getIntent().getSerializableExtra("liveMessage");
        ytxTitle.setTitle(getString(type == ArticleType.STRATEGY ? R.string.article_strategy_title : R.string.article_live_title));
        if (message != null) {
            articleTitleView.setText(message.getTitle());
            // updateTime is taken as epoch milliseconds and shown as, e.g., "2016-03-01 09:30".
            dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getUpdateTime())));
            String content = message.getContent();
            // A null or empty content loads an empty page; with a null base URL, relative links
            // have no base.
            contentView.loadDataWithBaseURL(null, TextUtils.isEmpty(content) ? "" : content, "text/html", "utf-8", null);
        }
    }
}
