/*
 * Web page data for an important event. The Builder starts without a URL. populate then picks the
 * page URL and share fields by the event's message type and hands the URL, title, share and the
 * event's JSON to the base builder. It also logs a page view for the article and activity types.
 * The Parcel constructor and CREATOR restore instances after parceling.
 */
package com.nortevio.ytxmobile.support.webview.data;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.nortevio.data.ImportantEvent;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.support.webview.Share;
import com.nortevio.ytxmobile.support.webview.WebUrlBuilder;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class ImportantMessageWebData extends WebViewData {

    protected ImportantMessageWebData(Parcel in) {
        super(in);
    }

    private ImportantMessageWebData(WebDataType dataType, String url) {
        super(dataType, url);
    }

    public static final Creator<ImportantMessageWebData> CREATOR = new Creator<ImportantMessageWebData>() {
        @Override
        public ImportantMessageWebData createFromParcel(Parcel in) {
            return new ImportantMessageWebData(in);
        }

        @Override
        public ImportantMessageWebData[] newArray(int size) {
            return new ImportantMessageWebData[size];
        }
    };


    //构造器
    public static class Builder extends BaseBuilder<ImportantMessageWebData> {
        private Context context;

        public Builder(Context context, ImportantEvent importantEvent) {
            // The URL stays null until populate picks one for the message type.
            super(ImportantMessageWebData.class, WebDataType.IMPORTANT_MESSAGE, null);
            this.context = context.getApplicationContext();
            populate(importantEvent);
        }

        private void populate(ImportantEvent importantEvent) {
            // The category is preferred as the title, and an empty category falls back to the
            // event title.
            String title = importantEvent.category;
            if (TextUtils.isEmpty(title)) {
                title = importantEvent.title;
            }
            String imageUrl = importantEvent.img;

            Share share = new Share(importantEvent.title, importantEvent.title);
            // The share image is shareImg when it is set, else the event image; the video case
            // clears it again.
            share.imageUrl = TextUtils.isEmpty(importantEvent.shareImg) ? imageUrl : importantEvent.shareImg;

            // Stays null for any message type not handled below, and that null is passed to url().
            String url = null;

            switch (importantEvent.messageType) {
                case 文章:
                    url = "https://az-mobile-static-service.nortevio.com/article/article.html?env=production";
                    // Writes the stored trade account and the event id, so id 7 adds id=7, while
                    // the env parameter already in the URL is kept.
                    url = new WebUrlBuilder(context, url).addTradeAccount(false).setParam("id", String.valueOf(importantEvent.id)).build();

                    // For articles the share description is the same page URL.
                    share.description = url;
                    share.setShareType(Share.ShareType.ARTICLE);
                    break;

                case 今日看盘:
                    url = "file:///android_asset/video/video.html?env=production";
                    share.description = importantEvent.shareUrl;
                    // Video pages are shared without an image, and the description takes the
                    // event's share URL.
                    share.imageUrl = null;
                    share.setShareType(Share.ShareType.VIDEO);
                    break;

                case 活动专题:
                    // Activity pages open the event URL with model set to the event id.
                    url = new WebUrlBuilder(context, importantEvent.url).setParam("model", String.valueOf(importantEvent.id)).build();

                    // The share description is the event URL with a username added, while
                    // share.url takes the event's desc.
                    share.description = new WebUrlBuilder(context, importantEvent.url).addUsername(false).build();
                    share.url = importantEvent.desc;
                    share.setShareType(Share.ShareType.ACTIVITY);
                    break;
            }

            url(url);
            title(title);
            share(share);
            Gson gson = new Gson();
            injectData(!(gson instanceof Gson) ? gson.toJson(importantEvent)
                    : NBSGsonInstrumentation.toJson(gson, importantEvent));
            trackPageView(importantEvent);
        }

        private void trackPageView(ImportantEvent importantEvent) {
            switch (importantEvent.messageType) {
                case 文章:
                    StatisticsAgent.onPV("article_view", "articleId", String.valueOf(importantEvent.id));
                    break;
                case 活动专题:
                    // The label joins the id and title as text, so id 12 and title 'Promo' give
                    // '12Promo'; the video type logs nothing.
                    StatisticsAgent.onPV("ad_gotoactivity", "activity", importantEvent.id + importantEvent.title);
                    break;
            }
        }
    }
}
