/*
 * Checks for a newer app version on a background thread and reacts on the main thread. init must
 * run first, since checkUpdate returns at once without a context or URL. The query carries the
 * stored company, version and check type; fetch turns the answer into JSON or null, onAnswer posts
 * the decision to the main looper, and offerUpdate either asks through a dialog or starts the
 * download service directly.
 */
package com.nortevio.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update service whether a newer version exists and offers to download it.
 * <p>
 * GET url?companyId&versionCode&versionName&checkType answers {"canUpdate", "apkUrl",
 * "description", "forceUpdate"}. A newer version shows a dialog whose download starts the app's
 * ApkDownloadService (action 0, apk_url); a manual check without one says so.
 */
public class UpdateAppManager {
    private static final String DOWNLOAD_SERVICE = "com.nortevio.ytxmobile.application.ApkDownloadService";

    private static UpdateAppManager instance;

    /**
     * Bound to the main looper so toasts and dialogs triggered by the checking thread are shown on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only an Activity that is not finishing can host the dialog; any other context downloads
     * without asking.
     */
    private Context context;
    private String url;
    private int companyId;
    private long versionCode;
    private String versionName;
    private Integer checkType;

    public static synchronized UpdateAppManager getInstance() {
        if (instance == null) {
            instance = new UpdateAppManager();
        }
        return instance;
    }

    public void init(Context context, String url, int companyId, long versionCode, String versionName) {
        this.context = context;
        this.url = url;
        this.companyId = companyId;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public void setCheckType(Integer checkType) {
        this.checkType = checkType;
    }

    /**
     * Runs the check; manual means the user asked (and is told when there is nothing new).
     */
    public void checkUpdate(final boolean manual) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Example: a url ending in /check with company 3 and version 12 "1.2" and no check type
        // becomes /check?companyId=3&versionCode=12&versionName=1.2&checkType= with checkType sent
        // empty.
        final String query = Uri.parse(url).buildUpon()
                .appendQueryParameter("companyId", String.valueOf(companyId))
                .appendQueryParameter("versionCode", String.valueOf(versionCode))
                .appendQueryParameter("versionName", versionName)
                .appendQueryParameter("checkType", checkType == null ? "" : String.valueOf(checkType))
                .build().toString();
        // The request runs on its own thread because Android rejects network calls on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = fetch(query);
                onAnswer(answer, manual);
            }
        }, "update-check").start();
    }

    private static JSONObject fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Connecting and reading may each wait up to 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 is treated as a failure and yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // Bad addresses, I/O errors and text that is not a JSON object all end here as null,
            // which onAnswer reports as a failed check.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void onAnswer(final JSONObject answer, final boolean manual) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // An update is offered only when canUpdate is true and apkUrl is not empty;
                // missing keys read as false or empty.
                if (answer != null && answer.optBoolean("canUpdate") && !TextUtils.isEmpty(answer.optString("apkUrl"))) {
                    offerUpdate(answer.optString("apkUrl"), answer.optString("description"), answer.optBoolean("forceUpdate"));
                } else if (manual) {
                    // Automatic checks stay silent; a manual one shows the failure text when no
                    // answer came and the up-to-date text otherwise.
                    Toast.makeText(context, answer == null ? "检查更新失败" : "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void offerUpdate(final String apkUrl, String description, boolean force) {
        // With no live activity to host a dialog, the download starts at once, even for an
        // optional update.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            download(apkUrl);
            return;
        }
        // A forced update cannot be dismissed by back or outside taps and gets no "later" button,
        // leaving only the download.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(description)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(apkUrl);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(String apkUrl) {
        Intent intent = new Intent();
        // The service is addressed by class name within this app's package, with action 0 and the
        // APK address as extras.
        intent.setClassName(context, DOWNLOAD_SERVICE);
        intent.putExtra("action", 0);
        intent.putExtra("apk_url", apkUrl);
        context.startService(intent);
    }
}
