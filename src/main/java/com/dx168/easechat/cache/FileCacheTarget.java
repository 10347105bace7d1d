/*
 * A Glide target that receives a downloaded File and copies it on a new thread into the
 * destination file given to the constructor. It deletes the downloaded file and reports the
 * outcome on the Android main thread through the optional callback. Load errors from Glide go
 * straight to the failure callback. Set the callback before the load completes, because results
 * that arrive while it is null are dropped.
 */
package com.dx168.easechat.cache;

import android.graphics.drawable.Drawable;

import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileCacheTarget extends SimpleTarget {
  private File file;
  /**
   * Optional; while null, both notify methods do nothing.
   */
  private FileCacheCallback callback;

  public interface FileCacheCallback {
    void onSuccess(File file);

    void onFailure(Exception e);
  }

  public FileCacheTarget(File file) {
    this.file = file;
  }

  private void notifySuccess() {
    if (callback != null) {
      callback.onSuccess(file);
    }
  }

  private void notifyFailure(Exception e) {
    if (callback != null) {
      callback.onFailure(e);
    }
  }

  public void setCallback(FileCacheCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    super.onLoadFailed(e, errorDrawable);
    notifyFailure(e);
  }

  @Override
  public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
    // Glide must hand over a File here, or the cast throws ClassCastException.
    final File tempFile = (File)resource;
    saveToFile(tempFile, glideAnimation);
  }

  public void saveToFile(final File tempFile, GlideAnimation<? super File> glideAnimation) {
    // The single null item only triggers one run of the copy; the copy runs on a new thread and
    // onNext runs on the main thread.
    rx.Observable.just((Object) null)
        .subscribeOn(Schedulers.newThread())
        .map(new Func1<Object, Boolean>() {
          @Override
          public Boolean call(Object o) {
            BufferedOutputStream outputStream = null;
            BufferedInputStream inputStream = null;
            try{
              // FileOutputStream truncates an existing destination, so a failed copy can leave it
              // partial or empty.
              outputStream = new BufferedOutputStream(new FileOutputStream(file));
              inputStream = new BufferedInputStream(new FileInputStream(tempFile));
              byte[] buffer = new byte[1024];
              int count;
              // read returns -1 at end of stream, which ends the loop; each pass copies up to 1024
              // bytes.
              while((count = inputStream.read(buffer)) > 0){
                outputStream.write(buffer, 0, count);
              }
              return true;
            }catch(Exception e){
              AppLogger.error(e.getMessage(), e);
              // False makes onNext call notifyFailure(null), so the failure callback receives null
              // here, not the caught exception.
              return false;
            }finally {
              closeQuietly(outputStream);
              closeQuietly(inputStream);
              // The downloaded file is deleted whether or not the copy succeeded, after both
              // streams are closed.
              tempFile.delete();
            }
          }
        })
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<Boolean>() {
          @Override
          public void onNext(Boolean result) {
            if (result) {
              notifySuccess();
            } else {
              notifyFailure(null);
            }
          }
        });
  }

  /**
   * Close errors are logged rather than thrown, so the second stream is still closed when the
   * first one fails.
   */
  private void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        AppLogger.error(e.getMessage(), e);
      }
    }
  }
}
