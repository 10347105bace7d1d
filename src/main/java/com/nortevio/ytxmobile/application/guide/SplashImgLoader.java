/*
 * Caches one splash image on external storage and keeps its URL in shared preferences. savePicture
 * downloads a new URL with Ion into a .tmp file, renames it to its final name and only then stores
 * the URL. loadImg reads that stored URL, rebuilds the file name from its suffix and decodes the
 * file. The file name is splash_pic plus a suffix taken from the URL, so URLs with the same suffix
 * share one file.
 */
package com.nortevio.ytxmobile.application.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.SharedPreferenceUtil;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;

public class SplashImgLoader {
    private static final String SPLASH_URL = "splash_url";
    private static final String TAG = "SplashImgLoader";
    private static final String SPLASH_FILE_NAME = "splash_pic";

    /**
     * Returns null when no URL is stored, the file is missing or decoding throws.
     */
    public static Bitmap loadImg(Context context, int imgWidth) {
        String url = SharedPreferenceUtil.getSharedPreference(context).getString(SPLASH_URL, "");
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                File splashFileDir = getSplashFileDir();
                if (splashFileDir != null) {
                    File outFile = new File(splashFileDir, SPLASH_FILE_NAME + getSuffix(url));
                    if (outFile.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // First pass reads only the image dimensions without allocating pixels.
                        options.inJustDecodeBounds = true;
                        NBSBitmapFactoryInstrumentation.decodeFile(outFile.getAbsolutePath(), options);
                        if (options.outWidth > imgWidth) {
                            // Integer division: a 2160 px wide image for a 1080 px target gives 2,
                            // while 1600 px gives 1, so it is not subsampled.
                            options.inSampleSize = options.outWidth / imgWidth;
                        }
                        options.inJustDecodeBounds = false;
                        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(outFile.getAbsolutePath(), options);
                    }
                }
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
            } catch (Error error) {
                error.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 保存图片
     */
    public static void savePicture(final Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            // Clearing the stored URL makes loadImg return null afterwards; the file on disk is
            // left in place.
            saveImgUrl(context, "");
        } else {
            SharedPreferences prefs = SharedPreferenceUtil.getSharedPreference(context);
            String localUrl = prefs.getString(SPLASH_URL, "");
            // Skips the download when this URL is already stored.
            if (url.equals(localUrl)) {
                return;
            }
            try {
                File splashFileDir = getSplashFileDir();
                if (splashFileDir != null) {
                    splashFileDir.mkdirs();
                    final File file = new File(splashFileDir, SPLASH_FILE_NAME + getSuffix(url));
                    final File tmpFile = new File(splashFileDir, SPLASH_FILE_NAME + getSuffix(url) + ".tmp");
                    // Downloads asynchronously, so this method returns before the file is written.
                    Ion.with(context).load(url).write(tmpFile).setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File result) {
                            // Storing the URL only after success and a working rename means a
                            // failed or partial download is never found by loadImg.
                            if (e == null && tmpFile.renameTo(file)) {
                                AppLogger.d(TAG, "----save splash img success");
                                saveImgUrl(context, url);
                            } else {
                                AppLogger.d(TAG, "----save splash img fail");
                            }
                        }
                    });
                }
            } catch (Exception e) {
                AppLogger.e(TAG, e.getMessage());
            } catch (Error e) {
                AppLogger.e(TAG, e.getMessage());
            }
        }
    }

    private static void saveImgUrl(Context context, String url) {
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreference(context);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putString(SPLASH_URL, url);
        // commit writes the preference synchronously before returning.
        spEdit.commit();
    }

    @NonNull
    private static File getSplashFileDir() {
        File file = null;
        try {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "ytxmobile" + File.separator);
        } catch (Exception | Error e) {
            AppLogger.d(TAG, "----save splash img fail");
        }
        return file;
    }

    private static String getSuffix(String url) {
        // Substring checks anywhere in the URL, in this order: a URL containing both .gif and .jpg
        // gets .gif, .jpeg maps to .jpg, and anything else gets .png.
        if (url.contains(".gif")) {
            return ".gif";
        } else if (url.contains(".jpg") || url.contains(".jpeg")) {
            return ".jpg";
        } else {
            return ".png";
        }
    }
}
