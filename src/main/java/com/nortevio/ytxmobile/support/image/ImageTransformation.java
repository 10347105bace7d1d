package com.nortevio.ytxmobile.support.image;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The banners' picture transformation: scaled to fill the page and cropped at the centre.
 */
public class ImageTransformation extends CenterCrop {

    public ImageTransformation(Context context) {
        super(context);
    }

    @Override
    public String getId() {
        return "com.nortevio.ytxmobile.support.image.ImageTransformation";
    }
}
