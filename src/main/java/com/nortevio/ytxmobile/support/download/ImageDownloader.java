/*
 * Writes an image Glide has loaded into the file given at construction, then reports the file to
 * an optional callback. A failed write is logged and the callback is skipped.
 */
package com.nortevio.ytxmobile.support.download;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nortevio.logutil.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A Glide target that saves the loaded image into a file (a GIF as its bytes, a picture as PNG, or JPEG for a
 * .jpg file) and tells the callback.
 */
public class ImageDownloader extends SimpleTarget<GlideDrawable> {

    public interface DownloadCallback {
        void onSuccess(File file);
    }

    private final File file;
    private DownloadCallback callback;

    public ImageDownloader(File file) {
        this.file = file;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Try-with-resources closes the stream before the callback runs, so the callback sees a
        // finished file.
        try (OutputStream out = new FileOutputStream(file)) {
            if (resource instanceof GifDrawable) {
                // A GIF keeps its own bytes whatever the file's name, so its animation survives.
                out.write(((GifDrawable) resource).getData());
            } else {
                Bitmap bitmap = resource instanceof GlideBitmapDrawable
                        ? ((GlideBitmapDrawable) resource).getBitmap()
                        : ((BitmapDrawable) resource.getCurrent()).getBitmap();
                // The check is case-sensitive and on ".jpg" only: "a.jpg" gives JPEG, while
                // "a.JPG" or "a.jpeg" gives PNG.
                Bitmap.CompressFormat format = file.getName().endsWith(".jpg")
                        ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                // Quality 100 is the highest for JPEG; PNG is lossless and ignores it.
                bitmap.compress(format, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            // A RuntimeException is logged the same as an I/O failure, such as a current drawable
            // that is not a BitmapDrawable failing its cast. Either way the call ends before the
            // callback.
            AppLogger.errorWithTag("ImageDownloader", "save image error ", e);
            return;
        }
        if (callback != null) {
            callback.onSuccess(file);
        }
    }
}
