package com.nortevio.ytxmobile.me;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.ParameterGetter;
import com.nortevio.tools.UserHelper;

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
        // ButterKnife's debounce is a static flag re-opened by a posted task; a test that ended before that task ran
        // would leave it shut for the next test
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ApiFactory.init(new ParameterGetter() {
            @Override
            public long getOpenCount() {
                return 1;
            }

            @Override
            public String versionId() {
                return "10.9.0";
            }

            @Override
            public String getToken() {
                return UserHelper.getInstance(RuntimeEnvironment.getApplication()).getToken();
            }

            @Override
            public String getAppId() {
                return "com.nortevio.ytxmobile";
            }

            @Override
            public String getPushId() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return "device-me";
            }

            @Override
            public String getMarketId() {
                return "29";
            }
        });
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
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
