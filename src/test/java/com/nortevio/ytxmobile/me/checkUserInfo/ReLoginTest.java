/*
 * Checks the re-login path. A user is saved with a token the server does not know,
 * ClearUserService is started once, and the test waits for UserHelper to flag a re-login and drop
 * the login. ReLoginHelper.checkReLogin then shows a dialog whose positive button clears the flag
 * and starts FastLoginActivity.
 */
package com.nortevio.ytxmobile.me.checkUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.nortevio.data.User;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.MeTestAccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The daily check: a session the server no longer knows is logged out and flagged, and the next
 * check shows the re-login dialog whose button opens the fast login.
 */
@RunWith(RobolectricTestRunner.class)
public class ReLoginTest {

    @After
    public void tearDown() {
        MeTestAccess.finish();
    }

    @Test
    public void endedSessionIsLoggedOutAndAskedToLogInAgain() throws Exception {
        MeTestAccess.start();
        UserHelper helper = UserHelper.getInstance(RuntimeEnvironment.getApplication());
        // saveUser, plus a token written directly under UserHelper.TOKEN, builds a logged-in state
        // without a login call.
        User user = new User();
        user.username = "wangwu";
        helper.saveUser(user);
        helper.putString(UserHelper.TOKEN, "tk-from-an-ended-session");

        // Runs onCreate and one onStartCommand with a null intent, flags 0 and start id 1; the
        // check finishes asynchronously, hence the wait below.
        Robolectric.buildService(ClearUserService.class).create().startCommand(0, 1);
        assertTrue(MeTestAccess.waitFor(helper::isNeedReLogin, 20));
        assertFalse(helper.isLogin());

        // A plain Activity hosts the dialog, so this part of the test depends only on
        // ReLoginHelper.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReLoginHelper.checkReLogin(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before checking the cleared flag and the next started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isNeedReLogin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
