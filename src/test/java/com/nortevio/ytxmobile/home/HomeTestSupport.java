package com.nortevio.ytxmobile.home;

import android.provider.Settings;

import com.nortevio.quotation.MessageProxy;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * For the home tests: waiting while the main looper runs, and forgetting the shared singletons a test made (the quote
 * connection, the trade connection, EventBus registrations, the user's preferences) so the next test starts afresh.
 */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /**
     * The stand-ins and a device id: a phone has an ANDROID_ID, which the app sends with each request; the host has
     * none until it is given one.
     */
    public static void start() {
        StandIns.startAll();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "home-test-device");
    }

    /** Runs the main looper until the condition holds or 20 seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TradeTestSupport.waitFor(condition, 20);
    }

    public static void reset() {
        MessageProxy.getInstance().unsubscribe();
        MessageProxy.getInstance().stop();
        com.belromex.trade2.TradeProxy.getInstance().release();
        com.nortevio.ytxmobile.home.quote.diurnal.QuoteDetailModel.release();
        forget(MessageProxy.class, com.belromex.trade2.TradeProxy.class, EventBus.class,
                com.nortevio.tools.UserHelper.class, com.nortevio.ytxmobile.home.model.LiveRoomManager.class,
                com.nortevio.ytxmobile.support.session.AppSessionManager.class,
                com.nortevio.ytxmobile.support.easeChat.HXChatProxy.class,
                com.nortevio.ytxmobile.application.helper.LaunchActivityHandler.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().clear().commit();
    }

    private static void forget(Class<?>... types) {
        for (Class<?> type : types) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type
                        && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
