/*
 * An IWebData with no content, for places that need a data object while nothing is shown: type
 * LOAD_FROM_URL, empty URL and title, no injected data or share, and sharing and the text-size
 * button both off.
 */
package com.nortevio.ytxmobile.support.webview.data;

import android.os.Parcel;

import com.nortevio.ytxmobile.support.webview.Share;

public class EmptyWebData implements IWebData {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public WebDataType getDataType() {
        return WebDataType.LOAD_FROM_URL;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getInjectData() {
        return null;
    }

    @Override
    public Share getShare() {
        return null;
    }

    @Override
    public boolean isCanShare() {
        return false;
    }

    @Override
    public boolean isShowTextSettingBtn() {
        return false;
    }

    public EmptyWebData() {
    }

    protected EmptyWebData(Parcel in) {
    }

    public static final Creator<EmptyWebData> CREATOR = new Creator<EmptyWebData>() {
        @Override
        public EmptyWebData createFromParcel(Parcel source) {
            return new EmptyWebData(source);
        }

        @Override
        public EmptyWebData[] newArray(int size) {
            return new EmptyWebData[size];
        }
    };
}
