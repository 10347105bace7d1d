/*
 * Checks the push path from a raw payload to a posted notification:
 * NotificationMessage.fromUmessage parses the JSON into a type and a room id, the dispatcher
 * passes the message to its registered handler, and the outcome is read back from Robolectric's
 * shadow NotificationManager and from SharedPreferenceUtil. Each test first clears the dispatcher
 * it gets from getInstance() and then registers its own handler.
 */
package com.nortevio.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

import com.nortevio.tools.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The body supplies the title, text, ticker and sound flag, and extra carries dataType 1 and a
     * string roomId, which the first test expects to parse as NOTE_REMIND and the long 42.
     */
    private static final String NOTE_PUSH = "{\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"新回复\",\"text\":\"老师回答了你的问题\",\"ticker\":\"新回复\",\"play_sound\":\"true\"},"
            + "\"extra\":{\"dataType\":1,\"roomId\":\"42\"}}";

    @Test
    public void aPushWhileTheScreenIsOffBecomesANotificationAndRaisesItsFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen is switched off through the shadow PowerManager, the state the first test's
        // name ties to the notification outcome.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        NotificationDispatcher dispatcher = NotificationDispatcher.getInstance();
        dispatcher.clear();
        // The empty braces make an anonymous subclass, so the handler is registered with no
        // overrides.
        dispatcher.registerHandler(new BroadcastNotificationHandler(app, "com.example.Receiver") {
        });

        NotificationMessage message = NotificationMessage.fromUmessage(NOTE_PUSH);
        assertEquals(NotificationType.NOTE_REMIND, message.type);
        assertEquals(42L, message.roomId);
        dispatcher.processNotification(message);
        // Idling the main looper runs any work that dispatching posted there before the assertions
        // read the result.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(message.getNotificationId());
        assertEquals("新回复", notification.extras.getString(Notification.EXTRA_TITLE));
        // The payload's play_sound flag shows up as the DEFAULT_SOUND bit in the notification's
        // defaults bitmask.
        assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
        // A note-reminder message also raises the has_new_note preference.
        assertTrue(SharedPreferenceUtil.getBoolean(app, "has_new_note"));
    }

    @Test
    public void anUnknownTypeIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        NotificationDispatcher dispatcher = NotificationDispatcher.getInstance();
        dispatcher.clear();
        dispatcher.registerHandler(new BroadcastNotificationHandler(app, "com.example.Receiver") {
        });

        // A dataType of 999 matches no known type, so parsing yields UNKNOWN; this payload also
        // has no display_type and no roomId.
        NotificationMessage message = NotificationMessage.fromUmessage("{\"body\":{\"title\":\"x\"},\"extra\":{\"dataType\":999}}");
        assertEquals(NotificationType.UNKNOWN, message.type);
        dispatcher.processNotification(message);
        ShadowLooper.idleMainLooper();
        // An unknown message posts nothing and leaves has_new_note false.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertFalse(SharedPreferenceUtil.getBoolean(app, "has_new_note"));
    }
}
