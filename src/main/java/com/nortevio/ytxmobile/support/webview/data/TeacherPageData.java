/*
 * Builds the web-view data for a teacher channel page from a SpecialTeachersResult.Channelinfo,
 * and lets it be parceled back as the same subtype. The Builder creates the object through
 * BaseBuilder, then sets the title, a page URL with a token added, JSON inject data and a share
 * record, all derived from one channel URL. Parceling adds no fields; WebViewData reads and writes
 * all state.
 */
package com.nortevio.ytxmobile.support.webview.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.data.SpecialTeachersResult;
import com.nortevio.ytxmobile.support.webview.Share;
import com.nortevio.ytxmobile.support.webview.WebUrlBuilder;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class TeacherPageData extends WebViewData {
    /**
     * CREATOR returns TeacherPageData rather than WebViewData, so unparceling keeps the subtype;
     * the field order comes from WebViewData(Parcel).
     */
    public static final Parcelable.Creator<TeacherPageData> CREATOR = new Parcelable.Creator<TeacherPageData>() {
        public TeacherPageData createFromParcel(Parcel source) {
            return new TeacherPageData(source);
        }

        public TeacherPageData[] newArray(int size) {
            return new TeacherPageData[size];
        }
    };

    protected TeacherPageData(Parcel source) {
        super(source);
    }

    protected TeacherPageData(WebDataType dataType, String url) {
        super(dataType, url);
    }

    public static class Builder extends BaseBuilder<TeacherPageData> {
        private Context context;

        public Builder(Context context, SpecialTeachersResult.Channelinfo channelinfo) {
            // The URL starts as null and fillFromChannel sets it; context and channelinfo must be
            // non-null, or the next lines throw NullPointerException.
            super(TeacherPageData.class, WebDataType.TEACHER_PAGE, null);
            this.context = context.getApplicationContext();
            fillFromChannel(channelinfo);
        }

        private void fillFromChannel(SpecialTeachersResult.Channelinfo channelinfo) {
            title(channelinfo.channelName);
            String channelUrl = new WebUrlBuilder(context, "http://win.example/wap/act/20170111mobileBaijia/index.html")
                    .setParam("channelId", String.valueOf(channelinfo.channelId))
                    .setParam("isGuanZhu", String.valueOf(channelinfo.followed ? 1 : 0))
                    .build();
            // channelUrl, carrying channelId and isGuanZhu ("1" when followed, else "0"), is the
            // shared base; only this page URL gets addToken().
            String pageUrl = new WebUrlBuilder(context, channelUrl).addToken().build();
            url(pageUrl);

            Gson gson = new Gson();
            // The whole Channelinfo is serialized to JSON and stored as the inject data for the
            // page.
            injectData(!(gson instanceof Gson) ? gson.toJson(channelinfo)
                    : NBSGsonInstrumentation.toJson(gson, channelinfo));

            canShare(true);
            String shareTitle = channelinfo.title;
            // The share link is built on top of the channel URL, without the session token.
            String shareUrl = new WebUrlBuilder(context, channelUrl).addUsername(false).build();
            // The share title and text are both channelinfo.title, which is separate from the
            // channelName used as the page title.
            share(new Share(shareTitle, shareTitle, shareUrl, channelinfo.getTitleImgUrl()));
        }


    }
}
