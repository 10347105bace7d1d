/*
 * Adds a key and value to a URL query or to a form-style body buffer, leaving the input unchanged
 * when the value is empty or the key is already present.
 */
package com.nortevio.tools;

import android.net.Uri;
import android.text.TextUtils;

public class RequestUtil {


    /**
     * 加入参数到请求
     */
    public static String appendQueryParameter(String originUrl, String key, String value) {
        if (null == originUrl || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return originUrl;
        }
        Uri uri = Uri.parse(originUrl);
        // A key present with an empty value counts as missing, so a second copy is appended.
        if (!TextUtils.isEmpty(uri.getQueryParameter(key))) {
            return originUrl;
        }
        Uri.Builder uriBuilder = uri.buildUpon().appendQueryParameter(key, value);
        return uriBuilder.build().toString();
    }


    public static final void appendBodyParameter(StringBuffer stb, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String Newkey = key + "=";
        // Matches the key only at the start of the body or right after "&".
        String body = stb.toString();
        if (body.startsWith(Newkey) || body.contains("&" + Newkey)) {
            return;
        }

        // Always prefixes "&", so an empty buffer becomes "&key=value"; e.g. "a=1" plus b and 2
        // gives "a=1&b=2".
        stb.append("&" + Newkey).append(value);
    }
}
