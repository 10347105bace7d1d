/*
 * Takes a NotificationMessage from the start intent, under the key of its class's simple name, and
 * opens a screen for it. INTERACTION and LIVE_OPEN_VIDEO pushes fetch the room on an io thread,
 * then open its live screen from the main thread; any other type opens MainActivity. It cannot be
 * bound, and every start without a message or a type does nothing.
 */
package com.nortevio.ytxmobile.application;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belromex.library.provider.ApiFactory;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.live.helper.LiveIntents;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's background service, started with every screen. A push that names a live room (live opening,
 * interaction, video) reaches it with its NotificationMessage: the room is fetched and its live screen opened.
 * Other pushes routed here open the main screen.
 */
public class YTXService extends Service {

    private static final String TAG = "YTXService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing extra or a message with no type all end here without opening
        // anything.
        NotificationMessage message = intent == null ? null
                : (NotificationMessage) intent.getParcelableExtra(NotificationMessage.class.getSimpleName());
        if (message != null && message.type != null) {
            handle(message);
        }
        // Not restarted by the system after being killed, so no start arrives without a pending
        // intent.
        return START_NOT_STICKY;
    }

    private void handle(NotificationMessage message) {
        switch (message.type) {
            case INTERACTION:
            case LIVE_OPEN_VIDEO:
                openRoom(message.roomId);
                break;
            default:
                Intent main = new Intent(this, MainActivity.class);
                // Starting an activity from a service needs a new task, as a service has no task
                // of its own.
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(main);
                break;
        }
    }

    private void openRoom(long roomId) {
        // The request runs on an io thread and its result comes back on the main thread, where the
        // activity is started.
        ApiFactory.getMasApi().getRoom(roomId, CompanyHelper.getCompanyId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LiveRoomResult>() {
                    @Override
                    public void onNext(LiveRoomResult result) {
                        // A missing result or room is only logged; no screen opens.
                        if (result == null || result.room == null) {
                            AppLogger.debug(TAG, "no room " + result);
                            return;
                        }
                        Intent intent = LiveIntents.intentForRoom(getApplicationContext(), result.room);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
    }
}
