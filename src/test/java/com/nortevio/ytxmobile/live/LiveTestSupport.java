package com.nortevio.ytxmobile.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.TestParameters;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.data.User;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.application.MainTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandIns;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the live tests share: the stand-ins, a signed-in user of users.json, the screens a test opens (closed after
 * it), waiting on the main looper.
 */
final class LiveTestSupport {

    /** The screens the test opened: left open, they would go on taking the room's pushes into the next test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private LiveTestSupport() {
    }

    /** Opens the screen (set up); finish() closes it. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Starts the stand-ins and signs in as zhangsan (server TT, like the seed's rooms 101 and 102). */
    static void signIn(Context context) {
        StandIns.startAll();
        // the chat store, as the application sets it up at its start
        ActiveAndroid.initialize(new Configuration.Builder(context)
                .addModelClasses(com.nortevio.im.model.Message.class)
                .addTypeSerializers(com.nortevio.im.model.Message.MessageTypeSerializer.class,
                        com.nortevio.im.model.Message.SendStatusSerializer.class)
                .create());
        final LoginInfoResult login = new LoginInfoResult();
        login.success = true;
        login.token = "tk-zhangsan-0001";
        login.user = new User();
        login.user.username = "zhangsan";
        login.user.nickname = "张三";
        login.user.serverId = 1;
        login.multiAccs = new ArrayList<>();
        MultiAcc acc = new MultiAcc();
        acc.loginAcc = "tt-10001";
        acc.businessType = LoginInfoResult.BusinessType.TT_B;
        acc.accStatus = MultiAcc.STATUS_ACTIVE;
        acc.defStatus = 1;
        login.multiAccs.add(acc);
        UserHelper.getInstance(context).saveLoginInfo(login);
        noQuotesChosen(context, login.user.username);
        final UserHelper helper = UserHelper.getInstance(context);
        TestParameters.init(() -> helper.getToken(), () -> "device-live");
    }

    /** Signs in as that user of users.json, with the login the stand-in answers (as the login screen keeps it). */
    static void signIn(Context context, String username, String password) {
        signIn(context);
        UserHelper.getInstance(context).saveLoginInfo(ApiFactory.getMasApi().login(username, password, 1).toBlocking().first());
        noQuotesChosen(context, username);
    }

    /** No quotes chosen for the rooms' quote bar: with more than one it fades from one to the next without end, and the looper is never idle. */
    private static void noQuotesChosen(Context context, String username) {
        com.nortevio.tools.SharedPreferenceUtil.getSharedPreference(context).edit()
                .putString("user_selected_quote_categories" + username, "[]").commit();
    }

    /**
     * Closes the screens the test opened and the connections the app made, and forgets the singletons: they keep
     * the application of the test that made them.
     */
    static void finish() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
        MainTestSupport.reset();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the shown TextViews under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
