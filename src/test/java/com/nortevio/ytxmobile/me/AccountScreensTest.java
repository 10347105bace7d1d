/*
 * Runs each account flow through its real activity: text is typed into the fields, the confirm
 * button is clicked through MeTestSupport, and the screen finishing is taken as success. SMS codes
 * are read back from MeRoutes by mobile number, and passwords are checked by calling the login API
 * directly rather than through a screen. setUp starts from a logged-out UserHelper, and the
 * registering tests use mobiles of their own.
 */
package com.nortevio.ytxmobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belromex.library.provider.ApiFactory;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;
import standin.MeRoutes;

/**
 * The account screens against the REST stand-in: fast login by SMS code, registration, password
 * reset, phone binding, nickname change, and the logout of the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Holds the login state the screens write to; the tests read the token, the user and the login
     * flag from it.
     */
    private UserHelper user;

    @Before
    public void setUp() {
        MeTestSupport.start();
        user = UserHelper.getInstance(RuntimeEnvironment.getApplication());
        // Each test starts logged out, whatever the previous one left.
        user.logout();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the mobile, asks for a code and types the code the stand-in sent to it. */
    private static void fillCode(Activity activity, String mobile) throws Exception {
        fill(activity, R.id.tv_phone_number, mobile);
        MeTestSupport.click(activity.findViewById(R.id.tv_get_verify_code));
        // The code exists only after the request has been answered, so it is polled for; a code
        // that never arrives fails the assertion.
        assertTrue(MeTestSupport.waitFor(() -> MeRoutes.lastCode(mobile) != null, 20));
        fill(activity, R.id.tv_verify_code, MeRoutes.lastCode(mobile));
    }

    private void logInAs(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.tv_account, account);
        fill(login, R.id.tv_password, password);
        MeTestSupport.click(login.findViewById(R.id.btn_confirm));
        // Success is inferred from the activity finishing; a failed login that leaves the screen
        // open runs the wait out.
        assertTrue(MeTestSupport.waitFor(login::isFinishing, 20));
    }

    /**
     * Bypasses the screens: it subscribes to the login call and waits up to 20 seconds. If no
     * result arrives, get(0) throws; otherwise the answer's success flag is returned.
     */
    private static boolean passwordLogsIn(String account, String password, int serverId) {
        TestSubscriber<LoginInfoResult> subscriber = new TestSubscriber<>();
        ApiFactory.getMasApi().login(account, password, serverId).subscribe(subscriber);
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        return subscriber.getOnNextEvents().get(0).isSuccess();
    }

    @After
    public void tearDown() {
        MeTestSupport.finish();
    }

    @Test
    public void fastLoginWithTheSmsCode() throws Exception {
        FastLoginActivity fastLogin = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        fillCode(fastLogin, "13800000002");
        MeTestSupport.click(fastLogin.findViewById(R.id.btn_confirm));
        assertTrue(MeTestSupport.waitFor(fastLogin::isFinishing, 20));
        // Mobile 13800000002 belongs to lisi, whose token and nickname the fast login must have
        // stored.
        assertEquals("tk-lisi-0002", user.getToken());
        assertEquals("李四", user.getUser().getNickname());
    }

    @Test
    public void registeredUserIsLoggedInAndLogsInWithThePassword() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillCode(register, "13900000011");
        fill(register, R.id.tv_password, "abc123");
        MeTestSupport.click(register.findViewById(R.id.btn_confirm));
        assertTrue(MeTestSupport.waitFor(register::isFinishing, 20));
        assertTrue(user.isLogin());
        assertTrue(user.getUser().hasPhone);
        // The new mobile and password must log in on the server id stored for the registered user.
        assertTrue(passwordLogsIn("13900000011", "abc123", user.getUser().getServerId()));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        fillCode(reset, "13800000001");
        fill(reset, R.id.tv_password, "654321");
        MeTestSupport.click(reset.findViewById(R.id.btn_confirm));
        assertTrue(MeTestSupport.waitFor(reset::isFinishing, 20));
        // zhangsan is checked on server 3: the new password succeeds and the old one is refused.
        assertTrue(passwordLogsIn("zhangsan", "654321", 3));
        assertFalse(passwordLogsIn("zhangsan", "111111", 3));
    }

    @Test
    public void bindPhoneAndEditProfileFromTheMeTab() throws Exception {
        // a user of its own, so the binding does not touch the seed users the other tests use
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillCode(register, "13900000022");
        fill(register, R.id.tv_password, "abc123");
        MeTestSupport.click(register.findViewById(R.id.btn_confirm));
        assertTrue(MeTestSupport.waitFor(register::isFinishing, 20));

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        fill(edit, R.id.et_nickname, "小明");
        MeTestSupport.click(edit.findViewById(R.id.btn_confirm));
        assertTrue(MeTestSupport.waitFor(edit::isFinishing, 20));
        // The nickname is read back from UserHelper, so the edit must have reached the stored user
        // and not only the screen.
        assertEquals("小明", user.getUser().getNickname());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                BindPhoneActivity.buildIntent(RuntimeEnvironment.getApplication(), "", "")).setup().get();
        fillCode(bind, "13900000033");
        fill(bind, R.id.tv_password, "xyz789");
        MeTestSupport.click(bind.findViewById(R.id.btn_confirm));
        assertTrue(MeTestSupport.waitFor(bind::isFinishing, 20));
        // The bound mobile, with the password set during binding, must now log in on the user's
        // server.
        assertTrue(passwordLogsIn("13900000033", "xyz789", user.getUser().getServerId()));
    }

    @Test
    public void logoutFromTheMeTab() throws Exception {
        logInAs("wangwu", "888888");
        android.support.v4.app.FragmentActivity main = MeTestSupport.hostMeTab().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_exit).getVisibility());

        MeTestSupport.click(main.findViewById(R.id.tv_exit));
        // Checked straight after the click with no wait, so the logout must clear the login state
        // synchronously.
        assertFalse(user.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        // The Me tab swaps panels: the login prompt shows and the user info hides.
        assertEquals(View.GONE, main.findViewById(R.id.ll_user_info).getVisibility());
        assertNotNull(main.findViewById(R.id.ll_login));
    }
}
