/*
 * Scales a Picasso-loaded bitmap to fit inside its target view while keeping the aspect ratio. The
 * view's current size is read during each transform, and the same size is used in the cache key.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

public class BitmapTransformation implements Transformation{
    ImageView target;

    public BitmapTransformation(ImageView img) {
        this.target = img;
    }


    @Override
    public Bitmap transform(Bitmap source) {
        // A target that has not been laid out yet has width 0, so the image passes through
        // unscaled.
        if (source == null || target.getWidth() <=0 || source.getWidth() == 0 || source.getHeight() == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        // The smaller ratio keeps the whole image inside the view. For a 300x150 target and a
        // 600x200 source, scaleX is 0.5, scaleY is 0.75, and the 0.5 result gives a 300x100
        // bitmap.
        float scaleX = (float) target.getWidth() / source.getWidth();
        float scaleY = (float) target.getHeight() / source.getHeight();
        // scaleX,scaleY不能为0
        float scale = Math.min(scaleX, scaleY);
        // A zero target height yields scale 0, so the image passes through unchanged.
        if (scale == 0.0f) {
            return source;
        }
        matrix.postScale(scale, scale);
        if (scale == 0.0f) {
            return source;
        }
        Bitmap squaredBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // When Picasso is given a new bitmap, the input must be recycled.
        if (squaredBitmap != source) {
            source.recycle();
        }
        return squaredBitmap;
    }

    @Override
    public String key() {
        // The key includes the target size, so bitmaps scaled for different sizes are cached apart.
        return "homePrimaryLiveRoom" + target.getWidth() + "x" + target.getHeight();
    }
}
