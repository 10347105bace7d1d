package com.midalin.core.model.http;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ImageResponse extends BaseResponse {
    private BitmapDrawable drawable;
    private Bitmap bitmap;
    private String url;

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
