/*
 * The contract a web page screen reads: data type, URL, title, injected data, share info and two
 * flags, parcelable so it can travel between components.
 */
package com.nortevio.ytxmobile.support.webview.data;

import android.os.Parcelable;

import com.nortevio.ytxmobile.support.utils.INoproguard;
import com.nortevio.ytxmobile.support.webview.Share;

public interface IWebData extends Parcelable,INoproguard {

    //数据类型
    WebDataType getDataType();

    String getUrl();

    String getTitle();

    String getInjectData();

    Share getShare();

    boolean isCanShare();

    boolean isShowTextSettingBtn();

}
