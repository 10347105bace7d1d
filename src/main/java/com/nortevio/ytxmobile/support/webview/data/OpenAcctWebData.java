/*
 * Web page data for the account-opening page. Its Builder starts from the domain configured for
 * that page, with sharing turned off. The optional roomId and activityId are stored on the
 * builder. In build they are added to the URL as room_id and tgSportId, after the base build has
 * run. The Parcel constructor and CREATOR restore instances after parceling.
 */
package com.nortevio.ytxmobile.support.webview.data;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.utils.INoproguard;
import com.nortevio.ytxmobile.support.webview.WebUrlBuilder;
import com.belromex.library.provider.Domain;

public class OpenAcctWebData extends WebViewData implements INoproguard {

    public OpenAcctWebData(Parcel in) {
        super(in);
    }

    private OpenAcctWebData(WebDataType dataType, String url) {
        super(dataType, url);
    }

    public static final Creator<OpenAcctWebData> CREATOR = new Creator<OpenAcctWebData>() {
        @Override
        public OpenAcctWebData createFromParcel(Parcel in) {
            return new OpenAcctWebData(in);
        }

        @Override
        public OpenAcctWebData[] newArray(int size) {
            return new OpenAcctWebData[size];
        }
    };

    public static class Builder extends BaseBuilder<OpenAcctWebData> {
        private Context context;
        /**
         * Boxed so that null can mean no room; only a non-null id is added.
         */
        private Long roomId;
        private String activityId;

        public Builder(Context context) {
            super(OpenAcctWebData.class, WebDataType.OPEN_ACCT, Domain.get(Domain.DomainType.OPEN_ACCOUNT_PAGE));
            this.context = context.getApplicationContext();
            canShare(false);
        }

        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder activityId(String activityId) {
            this.activityId = activityId;
            return this;
        }

        @Override
        public OpenAcctWebData build() {
            // The base build runs first; the extra parameters are then applied to the URL of the
            // object it returned.
            OpenAcctWebData openAcctWebData = super.build();
            // When no title was set, the fast_open_account string is passed to title().
            if (TextUtils.isEmpty(openAcctWebData.title)) {
                title(context.getResources().getString(R.string.fast_open_account));
            }
            String openAcctUrl = openAcctWebData.url;
            if (roomId != null) {
                // Each parameter gets its own WebUrlBuilder pass, so roomId 42 and activityId 'a1'
                // both end up on the URL as room_id=42 and tgSportId=a1; an empty base URL makes
                // build return null.
                openAcctUrl = new WebUrlBuilder(context, openAcctUrl)
                        .setParam("room_id", String.valueOf(roomId))
                        .build();
            }
            if (!TextUtils.isEmpty(activityId)) {
                openAcctUrl = new WebUrlBuilder(context, openAcctUrl)
                        .setParam("tgSportId", activityId)
                        .build();
            }
            // The field is assigned directly, so the result replaces the URL from the base build.
            openAcctWebData.url = openAcctUrl;

            return openAcctWebData;
        }
    }


}
