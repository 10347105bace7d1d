package com.nortevio.ytxmobile.me;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.TestParameters;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * For the Me tab tests: the stand-ins, ApiFactory with the parameters the app's interceptor sends
 * (the token is the one UserHelper keeps), and waiting while the main looper runs.
 */
final class MeTestSupport {
    private MeTestSupport() {
    }

    static void start() {
        StandIns.startAll();
        // as the application does at its start (YtxApplication.initActiveAndroid); the logout clears the IM store
        com.activeandroid.ActiveAndroid.initialize(new com.activeandroid.Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(com.nortevio.im.model.Message.class)
                .addTypeSerializers(com.nortevio.im.model.Message.MessageTypeSerializer.class,
                        com.nortevio.im.model.Message.SendStatusSerializer.class)
                .create());
        com.nortevio.im.ChatDao.getInstance().init(RuntimeEnvironment.getApplication());
        TestParameters.init(() -> UserHelper.getInstance(RuntimeEnvironment.getApplication()).getToken(), () -> "device-me");
    }

    /**
     * Forgets the chat singletons the screens made: they keep the application of the test that made them, and the
     * next test has an application of its own.
     */
    static void finish() {
        for (Class<?> type : new Class<?>[]{com.nortevio.ytxmobile.support.easeChat.HXChatProxy.class,
                com.nortevio.ytxmobile.support.session.AppSessionManager.class}) {
            try {
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The Me tab as the main screen shows it, in a host of its own (the main screen's first tab, the home tab,
     * needs the quote feed and a trade account).
     */
    static org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> hostMeTab() {
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> controller =
                org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Clicks the view and runs the main looper once, so ButterKnife's debounce (which allows one
     * click until its posted re-enable runs) is open again for the next click.
     */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or the seconds pass. */
    static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        return TradeTestSupport.waitFor(condition, seconds);
    }
}
