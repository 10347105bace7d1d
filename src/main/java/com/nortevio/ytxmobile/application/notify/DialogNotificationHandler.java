/*
 * Filters which notification types open the dialog activity, on top of the parent handler's own
 * check. EASE_CHAT_MESSAGE never becomes a dialog, and live-related types are dropped while the
 * full-screen live activity is on top. Staff news needs a logged-in user, and when the chat screen
 * is already on top that news is sent on as an EventBus event instead of a dialog.
 */
package com.nortevio.ytxmobile.application.notify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortevio.notification.ActivityNotificationHandler;
import com.nortevio.notification.NotificationType;
import com.nortevio.notification.model.NotificationEvent;
import com.nortevio.tools.AppScreenUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.chat.ChatActivity;
import com.nortevio.ytxmobile.live.FullLiveActivity;
import com.nortevio.ytxmobile.support.notification.NotificationDialogActivity;

import org.greenrobot.eventbus.EventBus;

public class DialogNotificationHandler extends ActivityNotificationHandler {

    public DialogNotificationHandler(Context context) {
        // Gives the parent the dialog activity's class name as its target.
        super(context, NotificationDialogActivity.class.getName());
    }

    @Override
    public boolean canHandle(NotificationType type) {
        if (super.canHandle(type)) {
            if (type == NotificationType.EASE_CHAT_MESSAGE) {
                // Refused even though the parent accepted the type.
                return false;
            }

            // 正在看直播，又有直播中通知进来
            if (NotificationType.INTERACTION.equals(type) &&
                    AppScreenUtils.isActivityOnTop(context, FullLiveActivity.class.getName())) {
                return false;
            }
            // Same rule for LIVE_OPEN_VIDEO: the user is already on the live screen.
            if (type == NotificationType.LIVE_OPEN_VIDEO &&
                    AppScreenUtils.isActivityOnTop(context, FullLiveActivity.class.getName())) {
                return false;
            }

            if (type == NotificationType.EMP_SEND_NEWS) {
                if (!UserHelper.getInstance(context).isLogin()) {
                    return false;
                }

                if (AppScreenUtils.isActivityOnTop(context, ChatActivity.class.getName())) {
                    // The event is posted to the main looper so chat-screen subscribers get it
                    // there; the method returns false without waiting for it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new NotificationEvent(NotificationType.EMP_SEND_NEWS));
                        }
                    });
                    return false;
                }
            }

            // Any other type the parent accepts is handled as a dialog.
            return true;
        }
        return false;
    }
}
