/*
 * Collects statistics records in an in-memory queue, writes the queue to the "tracker" preferences
 * on save, and sends it in batches through a Retrofit StatisticsApi on one background thread. The
 * queue is reloaded from preferences when the instance is built, so records kept by save survive a
 * restart. Nothing is sent until withDomain sets a non-empty domain; until then records
 * accumulate. The queue is guarded by the instance's lock, which the sender thread also takes.
 */
package com.nortevio.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RestAdapter;

/**
 * The app's own statistics: records are queued, kept in preferences by save(), and sent to the
 * statistics domain (StatisticsApi) in batches once a domain is set. A failed send keeps them.
 */
public class Tracker {
    private static final String TAG = "Tracker";
    private static final String PREFS = "tracker";
    private static final String KEY_PENDING = "pending_logs";
    private static final int BATCH_SIZE = 20;

    private static Tracker instance;

    private final Context context;
    private final Gson gson = new Gson();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final List<LogData> pending = new ArrayList<>();
    private String channel;
    private Integer subChannel;
    private boolean debug;
    private String domain;
    private StatisticsApi api;

    private Tracker(Context context) {
        this.context = context;
        // Restores what an earlier save wrote; records added after that save are not restored.
        String saved = prefs().getString(KEY_PENDING, null);
        if (!TextUtils.isEmpty(saved)) {
            List<LogData> logs = gson.fromJson(saved, new TypeToken<ArrayList<LogData>>() {}.getType());
            if (logs != null) {
                pending.addAll(logs);
            }
        }
    }

    public static synchronized Tracker getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance, which reloads the queue from
        // preferences.
        if (instance == null || instance.context != appContext) {
            instance = new Tracker(appContext);
        }
        return instance;
    }

    public void init(String channel, Integer subChannel) {
        this.channel = channel;
        this.subChannel = subChannel;
    }

    public void withDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void withDomain(String domain) {
        this.domain = domain;
        // An empty domain drops the API, which stops send until a domain is set again.
        this.api = TextUtils.isEmpty(domain) ? null
                : new RestAdapter.Builder().setEndpoint(domain).build().create(StatisticsApi.class);
    }

    public synchronized void addLog(LogData.Builder builder) {
        LogData data = builder.build();
        if (debug) {
            Log.d(TAG, data.type + " " + data.name + " " + data.params);
        }
        pending.add(data);
        // Reaching 20 queued records triggers a send without waiting for save.
        if (pending.size() >= BATCH_SIZE) {
            send();
        }
    }

    /**
     * Keeps the queued records and sends what can be sent.
     */
    public synchronized void save() {
        // The queue is written before sending, so it is kept even though send then empties it in
        // memory.
        prefs().edit().putString(KEY_PENDING, gson.toJson(pending)).apply();
        send();
    }

    private void send() {
        if (api == null || pending.isEmpty()) {
            return;
        }
        // The queue is copied and emptied before the network call, so records added while the call
        // runs go into the next batch.
        final List<LogData> batch = new ArrayList<>(pending);
        pending.clear();
        final StatisticsApi target = api;
        // One thread runs every send, so batches go out one at a time in the order they were
        // taken.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    target.sendLog("android" + Build.VERSION.RELEASE, appVersion(), getDeviceId(), gson.toJson(batch));
                    synchronized (Tracker.this) {
                        // After a successful send, the stored queue is replaced by what is queued
                        // now, which removes the sent batch from preferences.
                        prefs().edit().putString(KEY_PENDING, gson.toJson(pending)).apply();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "send statistics failed", e);
                    synchronized (Tracker.this) {
                        // The failed batch goes back at the front so it stays ahead of newer
                        // records; it is written to preferences only by a later save.
                        pending.addAll(0, batch);
                    }
                }
            }
        });
    }

    private String appVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives an empty version instead of stopping the send.
            return "";
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Who the statistics records are about: the device and the current user.
     */
    private static String deviceId = "";
    private static UserInfo user;

    public static void setDeviceId(String id) {
        // null is stored as an empty string, so records carry a string id.
        deviceId = id == null ? "" : id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setUser(UserInfo userInfo) {
        user = userInfo;
    }

    public static UserInfo getUser() {
        return user;
    }

    public static class UserInfo {
        public final String username;
        public final int userType;
        public final String cusUniqueId;
        public final int companyId;
        public final boolean isInvestor;

        public UserInfo(String username, int userType, String cusUniqueId, int companyId, boolean isInvestor) {
            this.username = username;
            this.userType = userType;
            this.cusUniqueId = cusUniqueId;
            this.companyId = companyId;
            this.isInvestor = isInvestor;
        }
    }
}
