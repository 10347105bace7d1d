package com.nortevio.ytxmobile.application;

import com.belromex.trade2.TradeProxy;
import com.nortevio.im.ChatProxy;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.tools.UserHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * For the tests that run the application: closes the connections its start opened and forgets the singletons
 * that keep the application of the test that made them.
 */
public final class MainTestSupport {
    private MainTestSupport() {
    }

    /**
     * The device the application starts on: an Android id, as every device has one (the host leaves it empty,
     * and the REST servers refuse requests without a device id). Called before the application is made.
     */
    public static void device() {
        android.provider.Settings.Secure.putString(null, android.provider.Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4a60");
    }

    public static void reset() {
        ChatProxy.getInstance().release();
        MessageProxy.getInstance().stop();
        TradeProxy.getInstance().release();
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).logout();
        forgetSingletons();
    }

    /** Forgets the singletons (an earlier test's may still hold that test's application). */
    public static void forgetSingletons() {
        forget(ChatProxy.class, MessageProxy.class, TradeProxy.class, UserHelper.class,
                org.greenrobot.eventbus.EventBus.class,
                com.nortevio.ytxmobile.support.easeChat.HXChatProxy.class,
                com.nortevio.ytxmobile.support.session.AppSessionManager.class);
    }

    /** Clears each class's static field that holds its own shared instance. */
    public static void forget(Class<?>... types) {
        for (Class<?> type : types) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                        && field.getType() == type) {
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
