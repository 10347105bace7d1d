/*
 * Drives one foreground push from the dispatcher to the screen the dialog's view button opens, and
 * checks each step by the intents the Robolectric application records. The dispatcher is a
 * process-wide singleton, so the test clears it and registers only the dialog handler before
 * processing the message. The first started intent must be the dialog activity, which is then
 * built from that same intent and clicked. The second started intent must target MainActivity with
 * its navigateType extra equal to LIVE.
 */
package com.nortevio.ytxmobile.support.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nortevio.notification.NotificationDispatcher;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.notify.DialogNotificationHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

import standin.StandIns;

/**
 * A push that arrives while the app is in front goes through the dispatcher to the dialog, and "view" opens the
 * screen it names: a live-opening push opens the main screen on its live tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationRoutingTest {

    @Before
    public void setUp() {
        // the stand-ins are up before the application (made on first use) starts its clients
        StandIns.startAll();
    }

    @Test
    public void liveOpeningPushOpensTheLiveTab() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationDispatcher dispatcher = NotificationDispatcher.getInstance();
        // Clearing the shared singleton first means only the handler registered on the next line
        // is expected to see the message, whatever earlier tests in the process registered.
        dispatcher.clear();
        dispatcher.registerHandler(new DialogNotificationHandler(app));
        NotificationMessage message = new NotificationMessage();
        message.type = NotificationType.LIVE_OPEN;
        message.title = "直播开始";
        message.text = "老师的直播开始了";
        // The started intent is read right after this call with no looper run, so the handler has
        // to start the dialog activity during processNotification itself.
        dispatcher.processNotification(message);

        ShadowApplication shadowApp = shadowOf(app);
        // getNextStartedActivity removes and returns the oldest recorded intent, so this is the
        // dialog's intent, and the call after the click then yields the intent the view button
        // started.
        Intent dialogIntent = shadowApp.getNextStartedActivity();
        assertNotNull(dialogIntent);
        assertEquals(NotificationDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());

        // Building the dialog from the recorded intent gives it whatever extras the handler put
        // there, which is how it can know the push was LIVE_OPEN.
        NotificationDialogActivity dialog = Robolectric.buildActivity(NotificationDialogActivity.class, dialogIntent).setup().get();
        dialog.findViewById(R.id.btn_notification_view).performClick();
        Intent opened = shadowApp.getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The navigateType extra is read back as a Serializable and compared with the enum
        // constant by equals.
        assertEquals(MainActivity.NavigateType.LIVE, opened.getSerializableExtra("navigateType"));
    }
}
