/*
 * Turns an image URL into its full-size address by removing the first "/100size"; null or empty
 * input gives null.
 */
package com.nortevio.tools;

import android.text.TextUtils;

/**
 * 图片相关的帮助方法
 */
public class ImageUtil {

    /**
     * 获取原图地址
     */
    public static String retrieveOriginSize(String imageUrl){
        return TextUtils.isEmpty(imageUrl) ? null : imageUrl.replaceFirst("/100size", "");
    }
}
