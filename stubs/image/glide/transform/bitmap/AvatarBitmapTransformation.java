/*
 * Stand-in for AvatarBitmapTransformation (image.glide.transform.bitmap, an image helper library not served by any
 * registry): a Glide 3 transformation that makes an avatar picture: the centred square of the image, scaled to the
 * target size.
 */
package image.glide.transform.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class AvatarBitmapTransformation extends BitmapTransformation {

    public AvatarBitmapTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        if (size <= 0) {
            size = Math.min(source.getWidth(), source.getHeight());
        }
        Bitmap recycled = pool.get(size, size, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        return TransformationUtils.centerCrop(recycled, source, size, size);
    }

    @Override
    public String getId() {
        return "AvatarBitmapTransformation()";
    }
}
