/*
 * Holds a share's title, link, description and image address and passes it between components as a
 * Parcelable. Parcel order is title, url, imageUrl, description, and the private Parcel
 * constructor must read in the same order that writeToParcel writes. shareType is not written to
 * the parcel, so a Share rebuilt from one has UN_KNOW.
 */
package com.nortevio.ytxmobile.support.webview;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.ytxmobile.R;

public class Share implements Parcelable {
    public String title; //标题
    public String url; //url
    public String description;//描述
    public String imageUrl; //分享图片
    /**
     * Stays UN_KNOW until setShareType is called; setShareType returns this so it can be chained
     * after a constructor.
     */
    public ShareType shareType = ShareType.UN_KNOW;

    /**
     * The constructors chain, each adding one field, and fields not given stay null.
     */
    public Share(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public Share(String title, String url, String description) {
        this(title, url);
        this.description = description;
    }

    public Share(String title, String url, String description, String imageUrl) {
        this(title, url, description);
        this.imageUrl = imageUrl;
    }

    private Share(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.description = in.readString();
    }

    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel source) {
            return new Share(source);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };

    public Share setShareType(ShareType shareType) {
        this.shareType = shareType;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.description);
    }

    /**
     * Each type carries the string resource id of its display label.
     */
    public enum ShareType {
        ARTICLE(R.string.enum_share_type_article),
        VIDEO(R.string.enum_share_type_video),
        ACTIVITY(R.string.enum_share_type_activity),
        URL(R.string.enum_share_type_url),
        UN_KNOW(R.string.enum_share_type_un_know);

        public final int stringResId;

        ShareType(int stringResId) {
            this.stringResId = stringResId;
        }
    }

}
