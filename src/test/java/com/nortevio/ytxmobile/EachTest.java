package com.nortevio.ytxmobile;

import com.nortevio.ytxmobile.application.MainTestSupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Run by Robolectric before each test (META-INF/services names it), in the test's sandbox: the statics that every
 * test shares, as no test starts with them left. ButterKnife's click debounce is one static flag that a task posted
 * on the main looper opens again; a test that ended before that task ran leaves it shut, and the next test's first
 * click on such a view would be dropped. The app's singletons keep the application of the test that made them (those
 * with a connection are closed by the tests that use them).
 */
public final class EachTest implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MainTestSupport.forget(com.nortevio.tools.UserHelper.class, org.greenrobot.eventbus.EventBus.class,
                com.nortevio.ytxmobile.support.easeChat.HXChatProxy.class,
                com.nortevio.ytxmobile.support.session.AppSessionManager.class,
                com.nortevio.ytxmobile.support.rxpermission.RxPermissions.class);
    }
}
