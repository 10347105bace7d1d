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

    public static void reset() {
        ChatProxy.getInstance().release();
        MessageProxy.getInstance().stop();
        TradeProxy.getInstance().release();
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).logout();
        forgetSingletons();
    }

    /** Forgets the singletons (an earlier test's may still hold that test's application). */
    public static void forgetSingletons() {
        forget(ChatProxy.class, "chatProxy");
        forget(com.nortevio.ytxmobile.support.easeChat.HXChatProxy.class, "instance");
        forget(com.nortevio.ytxmobile.support.session.AppSessionManager.class, "instance");
    }

    private static void forget(Class<?> type, String field) {
        try {
            java.lang.reflect.Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
