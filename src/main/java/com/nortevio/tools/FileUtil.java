/*
 * Reads a whole app asset into a String, returning null when opening or reading fails; errors are
 * logged, never thrown.
 */
package com.nortevio.tools;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nortevio.logutil.AppLogger;
import com.google.common.io.CharStreams;
import com.google.common.io.Closer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Android Assets 帮助类
 */
public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 获取asset目录下文件的字符串
     */
    @Nullable
    public static String toStringFromAsset(Context context, String assetFileName) {
        String asset = null;
        Closer closer = Closer.create();
        try {
            InputStream inputStream = context.getAssets().open(assetFileName);
            // Registering the reader with the Closer lets the finally block close it, which also
            // closes the asset stream under it.
            Reader isreader = closer.register(new InputStreamReader(inputStream));
            // Decodes with the platform default charset and reads to the end of the stream.
            asset = CharStreams.toString(isreader);
        } catch (Exception e) {
            AppLogger.e(TAG, "load configuration " + assetFileName + " error ", e);
        } finally {
            try {
                // A failure while closing is only logged; text already read is still returned.
                closer.close();
            } catch (IOException e) {
                AppLogger.e(TAG, "load configuration " + assetFileName + " error ", e);
            }
        }
        return asset;
    }
}
