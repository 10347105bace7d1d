/*
 * Web page data for a special-column article. Its Builder starts with no URL. populate then builds
 * one from a fixed details page plus the article's contentId and channelId, sets the title and the
 * injected JSON, turns sharing on, and adds a share entry whose link also carries the username.
 * The Parcel constructor and CREATOR restore instances after parceling.
 */
package com.nortevio.ytxmobile.support.webview.data;

import android.content.Context;
import android.os.Parcel;

import com.nortevio.data.SpecialColumsResult;
import com.nortevio.ytxmobile.support.webview.Share;
import com.nortevio.ytxmobile.support.webview.WebUrlBuilder;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class ArticleData extends WebViewData {

    protected ArticleData(Parcel in) {
        super(in);
    }

    protected ArticleData(WebDataType dataType, String contentUrl) {
        super(dataType, contentUrl);
    }

    public static final Creator<ArticleData> CREATOR = new Creator<ArticleData>() {
        @Override
        public ArticleData createFromParcel(Parcel in) {
            return new ArticleData(in);
        }

        @Override
        public ArticleData[] newArray(int size) {
            return new ArticleData[size];
        }
    };

    public static class Builder extends BaseBuilder<ArticleData> {
        private Context context;

        public Builder(Context context, SpecialColumsResult.Content article) {
            // The URL is left null here and set in populate once the article ids are known.
            super(ArticleData.class, WebDataType.SPECIAL_ARTICLE, null);
            this.context = context.getApplicationContext();
            populate(article);
        }

        private void populate(SpecialColumsResult.Content article) {
            String content = "http://win.nortevio.com/wap/act/20170111mobileBaijia/details.html";
            // For example, contentId 5 and channelId 3 add contentId=5 and channelId=3 to the page
            // URL, in no fixed order.
            String articleUrl = new WebUrlBuilder(context, content)
                    .setParam("contentId", String.valueOf(article.contentId))
                    .setParam("channelId", String.valueOf(article.channelId))
                    .build();
            url(articleUrl);
            title(article.title);
            Gson gson = new Gson();
            injectData(!(gson instanceof Gson) ? gson.toJson(article)
                    : NBSGsonInstrumentation.toJson(gson, article));
            canShare(true);
            String customTitle = article.title;
            // Built from the final article URL, so the share link keeps both ids and adds a
            // username.
            String shareUrl = new WebUrlBuilder(context, articleUrl)
                    .addUsername(false)
                    .build();
            share(new Share(customTitle, customTitle, shareUrl, article.getTitleImgUrl()));
        }
    }
}
