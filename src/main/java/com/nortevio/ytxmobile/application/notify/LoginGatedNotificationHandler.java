/*
 * Broadcast notification handler that accepts whatever its parent accepts, except EMP_SEND_NEWS,
 * which passes only while a user is logged in.
 */
package com.nortevio.ytxmobile.application.notify;

import android.content.Context;

import com.nortevio.notification.BroadcastNotificationHandler;
import com.nortevio.notification.NotificationType;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.support.notification.NotificationReceiver;

/**
 * 直通号消息提醒,需要登陆成功才需要提醒
 */
public class LoginGatedNotificationHandler extends BroadcastNotificationHandler {

    public LoginGatedNotificationHandler(Context context) {
        super(context, NotificationReceiver.class.getName());
    }

    @Override
    public boolean canHandle(NotificationType type) {
        // Short-circuit evaluation means the login check runs only for EMP_SEND_NEWS.
        return super.canHandle(type) &&
                (type != NotificationType.EMP_SEND_NEWS || UserHelper.getInstance(context).isLogin());
    }
}
