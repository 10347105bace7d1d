/*
 * Holds what a web-view screen needs: type, title, URL, inject data, share record and two UI
 * flags. BaseBuilder subclasses create an instance reflectively through the protected
 * (WebDataType, String) constructor, then set fields by chained calls, and build() hands back that
 * same instance. Parceling writes and reads the fields in one fixed order, so writeToParcel and
 * the Parcel constructor must change together.
 */
package com.nortevio.ytxmobile.support.webview.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.ytxmobile.support.webview.Share;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class WebViewData implements IWebData {

    protected String title;
    protected String url;
    protected String injectData;
    protected WebDataType dataType;
    protected Share share;
    protected boolean canShare = true;//默认都可以分享
    protected boolean showTextSettingBtn;//是否显示文章设置按钮

    public static final Parcelable.Creator<WebViewData> CREATOR = new Parcelable.Creator<WebViewData>() {
        public WebViewData createFromParcel(Parcel source) {
            return new WebViewData(source);
        }

        public WebViewData[] newArray(int size) {
            return new WebViewData[size];
        }
    };

    protected WebViewData(WebDataType dataType, String url) {
        this.dataType = dataType;
        this.url = url;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; -1 means a null dataType, and
     * any other int is an ordinal, e.g. TEACHER_PAGE is written as 5 and read back as values()[5].
     */
    protected WebViewData(Parcel in) {
        int tmpDataType = in.readInt();
        this.dataType = tmpDataType == -1 ? null : WebDataType.values()[tmpDataType];
        this.title = in.readString();
        this.url = in.readString();
        this.injectData = in.readString();
        // Booleans travel as bytes, 1 or 0, and any non-zero byte reads back as true.
        this.canShare = in.readByte() != 0;
        // share must itself be Parcelable; a null share is written as null and read back as null.
        this.share = in.readParcelable(Share.class.getClassLoader());
        this.showTextSettingBtn = in.readByte() != 0;
    }

    /**
     * Builder for plain WebViewData, where the caller supplies the URL up front.
     */
    public static class Builder extends BaseBuilder<WebViewData> {

        public Builder(WebDataType dataType, String url) {
            super(WebViewData.class, dataType, url);
        }
    }

    public static abstract class BaseBuilder<T extends WebViewData> {
        /**
         * The single instance that every setter mutates and build() returns.
         */
        private T webData;

        // Creates the data object through its (WebDataType, String) constructor, which may be protected
        public BaseBuilder(Class<T> clazz, WebDataType dataType, String url) {
            // If any reflection step fails, the stack trace is printed and webData stays null, so
            // later setters throw NullPointerException and build() returns null.
            try {
                // getDeclaredConstructor finds only the named class's own constructor, so each
                // subclass must declare a (WebDataType, String) constructor; setAccessible allows
                // it to be protected.
                Constructor<T> constructor = clazz.getDeclaredConstructor(WebDataType.class, String.class);
                constructor.setAccessible(true);
                webData = constructor.newInstance(dataType, url);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        public BaseBuilder<T> title(String title) {
            webData.title = title;
            return this;
        }

        public BaseBuilder<T> url(String url) {
            webData.url = url;
            return this;
        }

        public BaseBuilder<T> injectData(String injectData) {
            webData.injectData = injectData;
            return this;
        }

        public BaseBuilder<T> share(Share share) {
            webData.share = share;
            return this;
        }

        public BaseBuilder<T> canShare(boolean canShare) {
            webData.canShare = canShare;
            return this;
        }

        public BaseBuilder<T> showTextSettingBtn(boolean showTextSettingBtn) {
            webData.showTextSettingBtn = showTextSettingBtn;
            return this;
        }

        /**
         * Returns the builder's instance itself, so setter calls made after build() still change
         * the returned object.
         */
        public T build() {
            return webData;
        }
    }

    @Override
    public WebDataType getDataType() {
        return dataType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getInjectData() {
        return injectData;
    }

    @Override
    public Share getShare() {
        return share;
    }

    @Override
    public boolean isCanShare() {
        return canShare;
    }

    @Override
    public boolean isShowTextSettingBtn() {
        return showTextSettingBtn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match WebViewData(Parcel); -1 stands for a null dataType.
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.injectData);
        dest.writeByte(this.canShare ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.share, flags);
        dest.writeByte(this.showTextSettingBtn ? (byte) 1 : (byte) 0);
    }
}
