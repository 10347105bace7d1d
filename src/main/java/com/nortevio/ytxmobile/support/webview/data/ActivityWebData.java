/*
 * Web page data for an activity message. The Builder takes a TopMessage, uses its detail URL as
 * the page URL, and fills the title, share info and injected JSON through the base builder. The
 * Parcel constructor and CREATOR let the built object be passed between components. Creating the
 * Builder also sends a CRM message as a side effect.
 */
package com.nortevio.ytxmobile.support.webview.data;

import android.content.Context;
import android.os.Parcel;

import com.nortevio.data.TopMessage;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.webview.Share;
import com.nortevio.ytxmobile.support.webview.WebUrlBuilder;
import com.dx168.easechat.helper.HxMessageUtils;
import com.dx168.easechat.message.SysMessage;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class ActivityWebData extends WebViewData {

    public ActivityWebData(Parcel in) {
        super(in);
    }

    private ActivityWebData(WebDataType dataType, String url) {
        super(dataType, url);
    }

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Creator<ActivityWebData> CREATOR = new Creator<ActivityWebData>() {
        @Override
        public ActivityWebData createFromParcel(Parcel in) {
            return new ActivityWebData(in);
        }

        @Override
        public ActivityWebData[] newArray(int size) {
            return new ActivityWebData[size];
        }
    };


    //构造器
    public static class Builder extends BaseBuilder<ActivityWebData> {
        final Context context;

        /**
         * The constructor runs populate at once, so every Builder that is created sends the CRM
         * message, even if build is never called.
         */
        public Builder(Context context, TopMessage activityMessage) {
            super(ActivityWebData.class, WebDataType.ACTIVITY, activityMessage.getDetail().getUrl());
            this.context = context.getApplicationContext();
            populate(context, activityMessage);
        }

        private void populate(Context context, TopMessage activityMessage) {
            // The page title is always the generic activity string; the message's own title is
            // used only for sharing.
            String title = context.getString(R.string.activity);
            title(title);
            String customTitle = activityMessage.detail.title;
            // The share link is the detail URL with the stored username written in, or with an
            // empty username when no user is logged in.
            String urlWithToken = new WebUrlBuilder(context, activityMessage.getDetail().getUrl()).addUsername(false).build();
            share(new Share(customTitle, customTitle, urlWithToken, activityMessage.getDetail().getImg())
                    .setShareType(Share.ShareType.ACTIVITY));

            Gson gson = new Gson();
            // The whole TopMessage is serialized to JSON as the data injected into the page.
            injectData(!(gson instanceof Gson) ? gson.toJson(activityMessage)
                    : NBSGsonInstrumentation.toJson(gson, activityMessage));
            //客户点击活动crm消息
            HxMessageUtils.sendCrmMessage(context,
                    new SysMessage.ActivityMessage("客户点击活动", title));
        }


    }
}
