/*
 * Keeps one downloaded splash image in the app's external Pictures directory, named "splash_pic"
 * plus an extension taken from the URL. saveSplashImage downloads through Glide into an
 * ImageDownloader and writes the "splash_url" preference only after the download succeeds.
 * loadSplashBitmap reads that preference back to find the file and decodes it scaled to a target
 * width, and a stored empty URL makes it return null.
 */
package com.nortevio.ytxmobile.application.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.support.download.ImageDownloader;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SplashImageLoader {

  /**
   * Decodes in two passes. The first reads only the bounds; the second sets inSampleSize to the
   * integer ratio of image width to target width, e.g. 2160 against 1080 gives 2, while 1500
   * leaves it unset. It returns null when no URL is stored, the directory is unavailable or the
   * file is missing, and also when an exception or Error is caught during decoding.
   */
  public static Bitmap loadSplashBitmap(Context context, int targetWidth) {
    Bitmap bit = null;
    String imageFilePath = SharedPreferenceUtil.getSharedPreference(context).getString("splash_url", "");
    AppLogger.debug("SplashImgLoader", "===loadImg, url:" + imageFilePath);
    if (!TextUtils.isEmpty(imageFilePath)) {
      try {
        File dir = getSplashDir(context);
        if (dir != null) {
          AppLogger.debug("SplashImgLoader", "===loadImage decodeFile");
          File imgFile = new File(dir, "splash_pic" + getImageExtension(imageFilePath));
          if (imgFile.exists()) {
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            mOptions.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(imgFile.getAbsolutePath(), mOptions);
            if (mOptions.outWidth > targetWidth) {
              mOptions.inSampleSize = mOptions.outWidth / targetWidth;
            }
            mOptions.inJustDecodeBounds = false;

            bit = NBSBitmapFactoryInstrumentation.decodeFile(imgFile.getAbsolutePath(), mOptions);
            AppLogger.debug("SplashImgLoader", "===loadImage, bitmap is not null");
          }
        }
      } catch (Exception e) {
        AppLogger.printStackTrace(e);
      } catch (Error e) {
        e.printStackTrace();
      }
    }

    return bit;
  }

  /**
   * Returns null when the external files directory cannot be resolved; the resulting exception or
   * Error is caught and logged.
   */
  private static File getSplashDir(Context context) {
    File dir = null;
    try {
      dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator);
    } catch (Exception | Error e) {
      AppLogger.debug("SplashImgLoader", "----save splash img fail");
    }

    return dir;
  }

  /**
   * Uses substring matches anywhere in the URL, checked in this order: ".gif" wins, then ".jpg" or
   * ".jpeg" give ".jpg", and anything else, e.g. ".webp", falls back to ".png".
   */
  private static String getImageExtension(String url) {
    String imgExtension = ".png";
    if (url.contains(".gif")) {
      imgExtension = ".gif";
    } else if (url.contains(".jpg") || url.contains(".jpeg")) {
      imgExtension = ".jpg";
    }

    return imgExtension;
  }

  public static void saveSplashImage(final Context context, final String splashImgUrl) {
    if (TextUtils.isEmpty(splashImgUrl)) {
      // Clearing the stored URL makes the next load return null, while any file already on disk
      // stays where it is.
      saveSplashUrl(context, "");
    } else {
      SharedPreferences sp = SharedPreferenceUtil.getSharedPreference(context);
      String url = sp.getString("splash_url", "");

      try {
        File dir = getSplashDir(context);
        if (dir != null) {
          dir.mkdirs();
          final File file = new File(dir, "splash_pic" + getImageExtension(splashImgUrl));
          // Skips the download when this URL is already stored and its file exists. A failed
          // download leaves the preference unchanged.
          if (splashImgUrl.equals(url) && file.exists()) {
            AppLogger.debug("SplashImgLoader", "---pic exsit");
            return;
          }
          final ImageDownloader downloader = new ImageDownloader(file);
          downloader.setCallback(new ImageDownloader.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
              AppLogger.debug("SplashImgLoader", "----save splash img success");
              saveSplashUrl(context, splashImgUrl);
            }
          });

          // Starts the Glide request on the Android main thread through Rx.
          Observable.just((Object) null)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  Glide.with(context).load(splashImgUrl).into(downloader);
                }
              });
        }
      } catch (Exception e) {
        AppLogger.errorWithTag("SplashImgLoader", "savePicture error ", e);
      } catch (Error e) {
        AppLogger.errorWithTag("SplashImgLoader", "savePicture error ", e);
      }
    }
  }

  private static void saveSplashUrl(Context context, String splashImgUrl) {
    SharedPreferences sp = SharedPreferenceUtil.getSharedPreference(context);
    SharedPreferences.Editor edit = sp.edit();
    edit.putString("splash_url", splashImgUrl);
    edit.commit();
  }
}
