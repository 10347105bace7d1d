/*
 * Binds the article screen's title bar, title text, date text and web content view from a source
 * by id into the activity's fields, and reset clears them again.
 */
package com.nortevio.ytxmobile.live;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class ArticleDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ArticleDetailActivity target, Object source) {
    // findRequiredView fails when an id is absent, and uses the quoted field name in its failure
    // message.
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.articleTitleView = (TextView) finder.findRequiredView(source, R.id.tv_article_title, "field 'articleTitleView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.contentView = (WebView) finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
  }

  public static void reset(ArticleDetailActivity target) {
    target.ytxTitle = null;
    target.articleTitleView = null;
    target.dateView = null;
    target.contentView = null;
  }
}
