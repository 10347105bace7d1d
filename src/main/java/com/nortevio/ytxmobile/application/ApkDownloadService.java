/*
 * Downloads an APK through the system DownloadManager and then opens the package installer on the
 * saved file. It runs when started with action 0 and an "apk_url" extra. startDownload enqueues
 * the request and starts a thread that polls checkDownloadStatus every 100 ms while the
 * downloading flag is set. When that loop ends, the thread posts a DownloadCompleteEvent on the
 * default EventBus. The service registers with the bus in onCreate and installs the file on
 * success or stops itself otherwise. The download id, the downloading flag and the file name are
 * shared between the main thread and the polling thread.
 */
package com.nortevio.ytxmobile.application;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.R;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApkDownloadService extends Service {
    public static String defaultApkUrl = "http://downloads.example/files/app.apk";
    /**
     * Holds the service only weakly, so the polling loop also ends once the service has been
     * collected, not only when the flag drops.
     */
    private static class DownloadStatusChecker implements Runnable {
        WeakReference<ApkDownloadService> serviceRef;
        public DownloadStatusChecker(ApkDownloadService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        private ApkDownloadService getService() {
            return serviceRef == null ? null : serviceRef.get();
        }

        @Override
        public void run() {
            boolean success = false;
            try {
                // getService() is read afresh on each check, so either a collected service or a
                // cleared flag stops the loop. success keeps the result of the last poll, which is
                // true only if that poll saw STATUS_SUCCESSFUL.
                while (getService() != null && getService().downloading) {
                    AppLogger.verbose("DownloadService", "===checkDownloadStatus");
                    success = getService().checkDownloadStatus();
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                AppLogger.error("DownloadService", e);
                Thread.currentThread().interrupt();
                return;
            }
            EventBus.getDefault().post(new DownloadCompleteEvent(success));
        }
    }
    private static class DownloadCompleteEvent {
        public final boolean success;
        public DownloadCompleteEvent(boolean success) {
            this.success = success;
        }
    }
    private DownloadManager downloadManager;
    private Long downloadId;
    /**
     * Starts true and is set true again for each enqueued download. checkDownloadStatus clears it
     * on success, on failure, on a missing id or on a missing row, and clearing it stops the
     * poller.
     */
    private boolean downloading = true;
    private String apkFileName;
    private Thread checkerThread;

    private void startDownload(String apkUrl, String filename) {
        // A new download is enqueued only when none has been started or the previous one has
        // ended, so repeated start commands during a download are ignored.
        if (downloadId == null || !downloading) {
            apkFileName = filename;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
            request.setAllowedOverRoaming(true);
            String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(apkUrl));
            request.setMimeType(mimeString);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // The file is saved under the public Downloads directory with the given name;
            // installDownloadedApk rebuilds the same path from apkFileName.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
            downloading = true;

            checkerThread = new Thread(new DownloadStatusChecker(this));
            checkerThread.start();

            Toast.makeText(getApplicationContext(), getString(R.string.apk_downloading), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkDownloadStatus() {
        boolean myDownload = false;
        // downloadId is read once into a local, so the null check and the query use the same value
        // even if onDestroy nulls the field meanwhile.
        Long id = downloadId;
        if (id == null) {
            downloading = false;
        } else {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor manageCursor = downloadManager.query(query);
            if (manageCursor == null) {
                downloading = false;
            } else {
                try {
                    // An empty cursor means there is no row for this id, so polling stops with no
                    // success.
                    if (manageCursor.moveToFirst()) {
                        int status = manageCursor.getInt(manageCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                AppLogger.info("DownloadService", ">>>download complete");
                                downloading = false;
                                myDownload = true;
                                break;
                            case DownloadManager.STATUS_FAILED:
                                AppLogger.error("DownloadService", ">>>download failed");
                                downloading = false;
                                break;
                            // Pending, running and paused states leave the flag set, so the poller
                            // checks again after its next sleep.
                            default:
                                break;
                        }
                    } else {
                        downloading = false;
                    }
                } finally {
                    if (manageCursor != null) {
                        manageCursor.close();
                    }
                }
            }
        }
        return myDownload;
    }

    private void installDownloadedApk() {
        // This is the same path startDownload chose. If the file is not there, nothing happens and
        // stopSelf is not called.
        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + apkFileName;
        File apkFile = new File(filepath);
        if (apkFile.exists()) {
            Intent apkIntent = new Intent(Intent.ACTION_VIEW);
            apkIntent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            apkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(apkIntent);
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug("DownloadService", "===destroyed===");
        EventBus.getDefault().unregister(this);
        // With the id cleared, any further poll sets downloading to false. The interrupt wakes the
        // poller from its sleep, so it exits without posting.
        downloadId = null;
        if (checkerThread != null) {
            checkerThread.interrupt();
        }
    }

    @Subscribe
    public void onDownloadComplete(DownloadCompleteEvent event) {
        // The event comes from the polling thread, and with the default @Subscribe thread mode
        // EventBus calls this on that same thread.
        if (event.success) {
            installDownloadedApk();
        } else {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Only action 0 is handled; a missing extra reads as -1 and, like any other value,
            // does nothing.
            int action = intent.getIntExtra("action", -1);
            switch (action) {
                // 0: download the apk given by "apk_url"
                case 0:
                    String apkUrl = intent.getStringExtra("apk_url");
                    if (!TextUtils.isEmpty(apkUrl)) {
                        String[] split = apkUrl.split("/");
                        startDownload(apkUrl, split[split.length - 1]);
                    }
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
