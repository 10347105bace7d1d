/*
 * OkHttp request body that streams a file in 2048-byte chunks and reports upload percentage to a
 * listener on the Android main thread. writeTo copies the file into the sink and posts a
 * ProgressRunnable for each chunk through a main-looper Handler. contentLength gives the file
 * size, matching the bytes writeTo sends.
 */
package com.nortevio.ytxmobile.support.upload;

import android.os.Handler;
import android.os.Looper;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private File file;
    private ProgressListener progressListener;

    public ProgressRequestBody(File file, ProgressListener progressListener) {
        this.file = file;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Length is read once and used as the denominator for every progress value.
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(file);
        long uploaded = 0;
        try {
            int read;
            // Posting to the main looper makes the listener run on the UI thread, whatever thread
            // OkHttp calls writeTo on.
            Handler handler = new Handler(Looper.getMainLooper());
            while ((read = in.read(buffer)) != -1) {
                //更新进度
                handler.post(new ProgressRunnable(uploaded, fileLength));
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            // The finally block closes the input stream even when a sink write throws.
            in.close();
        }
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    private class ProgressRunnable implements Runnable {
        private long bytesRead;
        private long totalBytes;

        public ProgressRunnable(long bytesRead, long totalBytes) {
            this.bytesRead = bytesRead;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run() {
            // Multiplying by 100 before the long division keeps the result from truncating to 0.
            // An empty file posts nothing, so this path never divides by zero.
            progressListener.onProgressUpdate((int) (100 * bytesRead / totalBytes));
        }
    }

    public interface ProgressListener {
        void onProgressUpdate(int progress);
    }
}
