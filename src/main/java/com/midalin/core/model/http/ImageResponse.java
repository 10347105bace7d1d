/*
 * Carries an image reply as a BitmapDrawable, a Bitmap and a url string. Each has its own getter
 * and setter, and nothing ties the three together, so setting one leaves the others as they were.
 */
package com.midalin.core.model.http;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ImageResponse extends BaseResponse {
    private BitmapDrawable drawable;
    private Bitmap bitmap;
    private String url;

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
