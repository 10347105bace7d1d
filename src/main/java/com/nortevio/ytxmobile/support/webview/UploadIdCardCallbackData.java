/*
 * Plain value holder for an ID card upload outcome: a success flag, the resulting url and a
 * message.
 */
package com.nortevio.ytxmobile.support.webview;

import com.nortevio.ytxmobile.support.utils.INoproguard;

public class UploadIdCardCallbackData implements INoproguard{
    public boolean success;
    public String url;
    public String msg;

    public UploadIdCardCallbackData(boolean success, String url, String msg){
        this.success = success;
        this.url = url;
        this.msg = msg;
    }
}
