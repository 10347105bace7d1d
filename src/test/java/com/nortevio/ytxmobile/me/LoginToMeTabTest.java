package com.nortevio.ytxmobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the Me tab: its login row opens the fast login, whose "common login"
 * opens the password login; a user the stand-in knows logs in and the Me tab shows them; a wrong
 * password shows the server's error and an empty field is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginToMeTabTest {

    private org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> mainController;
    private android.support.v4.app.FragmentActivity main;

    @Before
    public void setUp() {
        MeTestSupport.start();
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).logout();
        mainController = MeTestSupport.hostMeTab();
        main = mainController.get();
    }

    /** The login row of the Me tab leads to the password login, as the screens lead there. */
    private LoginActivity openLogin() {
        MeTestSupport.click(main.findViewById(R.id.ll_login));
        Intent fast = shadowOf(main).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), fast.getComponent().getClassName());
        FastLoginActivity fastLogin = Robolectric.buildActivity(FastLoginActivity.class, fast).setup().get();
        MeTestSupport.click(fastLogin.findViewById(R.id.tv_common_login));
        Intent common = shadowOf(fastLogin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), common.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, common).setup().get();
    }

    private static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.tv_account)).setText(account);
        ((EditText) login.findViewById(R.id.tv_password)).setText(password);
        MeTestSupport.click(login.findViewById(R.id.btn_confirm));
    }

    @After
    public void tearDown() {
        MeTestSupport.finish();
    }

    @Test
    public void knownUserLogsInAndTheMeTabShowsThem() throws Exception {
        LoginActivity login = openLogin();
        type(login, "wangwu", "888888");
        assertTrue(MeTestSupport.waitFor(login::isFinishing, 20));
        assertEquals("tk-wangwu-0003", UserHelper.getInstance(main).getToken());

        // back on the main screen, the Me tab is shown again
        mainController.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_user_info).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
        assertEquals("王五", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        LoginActivity login = openLogin();
        type(login, "wangwu", "123456");
        assertTrue(MeTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertFalse(login.isFinishing());
        assertFalse(UserHelper.getInstance(main).isLogin());
    }

    @Test
    public void emptyPasswordIsRefusedByTheScreen() throws Exception {
        LoginActivity login = openLogin();
        type(login, "wangwu", "");
        assertEquals(login.getString(R.string.password_limit_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btn_confirm).isEnabled());
        assertFalse(login.isFinishing());
    }

    /** Clicks the row of the Me tab and returns the intent it started, for a screen of the expected class. */
    private Intent started(int rowId, Class<?> expected) {
        MeTestSupport.click(main.findViewById(rowId));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** As started, and the screen is opened with that intent, the way the app would. */
    private void open(int rowId, Class<? extends android.app.Activity> expected) {
        Robolectric.buildActivity(expected, started(rowId, expected)).setup();
    }

    @Test
    public void eachRowOfTheMeTabOpensItsScreen() throws Exception {
        LoginActivity login = openLogin();
        type(login, "wangwu", "888888");
        assertTrue(MeTestSupport.waitFor(login::isFinishing, 20));
        com.nortevio.tools.SharedPreferenceUtil.saveBoolean(main, "debug_setting", true);
        mainController.pause().resume();

        open(R.id.rl_chose_markets, ChoseMarketsAct.class);
        open(R.id.btn_edit_profile, EditProfileActivity.class);
        open(R.id.btn_bind_phone, BindPhoneActivity.class);
        open(R.id.ll_info_remind, InfoRemindActivity.class);
        open(R.id.rl_debug_setting, DebugSettingActivity.class);
        // the web pages open in the shell's WebViewActivity
        Intent about = started(R.id.ll_about, com.nortevio.ytxmobile.support.webview.WebViewActivity.class);
        assertTrue(com.nortevio.ytxmobile.support.webview.WebViewActivity.fromAboutPage);
        assertNotNull(about.getExtras());
        started(R.id.rl_trade_knowledge, com.nortevio.ytxmobile.support.webview.WebViewActivity.class);
    }
}
