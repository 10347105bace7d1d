/*
 * Checks that UserHelper's login state is rebuilt from preferences after a simulated restart, and
 * how the helper classifies the user from the stored multi-accounts. afterRestart nulls the static
 * instance field by reflection, so the next getInstance(context) builds a new helper that sees
 * only what was saved. CompanyHelper.getServer is checked alongside: it follows the logged-in
 * user's server and returns to TT on logout.
 */
package com.nortevio.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.data.User;
import com.nortevio.data.e.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    /** A new process: the helper is built again from what the preferences kept. */
    private static UserHelper afterRestart(Context context) throws Exception {
        // Reflection reaches the static field named instance; if that field is renamed, every test
        // here fails with NoSuchFieldException.
        Field instance = UserHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserHelper.getInstance(context);
    }

    /**
     * Builds a MultiAcc from a login account, business type, account status and default flag; in
     * these tests a def of 1 marks the default account.
     */
    private static MultiAcc acc(String login, LoginInfoResult.BusinessType type, int status, int def) {
        MultiAcc acc = new MultiAcc();
        acc.loginAcc = login;
        acc.businessType = type;
        acc.accStatus = status;
        acc.defStatus = def;
        return acc;
    }

    @Test
    public void loginStateOutlivesARestartAndLogoutClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserHelper helper = UserHelper.getInstance(context);
        assertFalse(helper.isLogin());
        assertNotNull(helper.getUser());
        // With nobody logged in, the server is TT and getUser() still returns a non-null user.
        assertEquals(Server.TT, CompanyHelper.getServer(context));

        LoginInfoResult login = new LoginInfoResult();
        login.success = true;
        login.token = "tk-1";
        login.user = new User();
        login.user.username = "u100";
        login.user.serverId = Server.YG.serverId;
        login.multiAccs = new ArrayList<>();
        login.multiAccs.add(acc("m-1", LoginInfoResult.BusinessType.YG_M, MultiAcc.STATUS_OPENED, 0));
        // m-1 is opened but not default, and b-1 is active and default. After the reload, b-1 is
        // the trade account and YG_B the business type, and two accounts make isMultiAcc true.
        login.multiAccs.add(acc("b-1", LoginInfoResult.BusinessType.YG_B, MultiAcc.STATUS_ACTIVE, 1));
        login.tag = new LoginInfoResult.Tag();
        login.tag.frontTag = "USER_B";
        helper.saveLoginInfo(login);

        // Everything asserted from here on comes from preferences, not from the helper that saved
        // them.
        helper = afterRestart(context);
        assertTrue(helper.isLogin());
        assertEquals("tk-1", helper.getToken());
        assertEquals("u100", helper.getUser().getUsername());
        assertEquals("b-1", helper.getTradeAccount());
        assertEquals(LoginInfoResult.BusinessType.YG_B, helper.getCurrentBusinessType());
        assertTrue(helper.isActiveAccount());
        assertTrue(helper.isMultiAcc());
        // An active default account among several gives user type 3; the opened-only case in the
        // next test gives 2, and a logged-out user gives 0.
        assertEquals(3, helper.getUserTypeAccount());
        assertEquals("USER_B", helper.getFrontTag());
        // The saved user's serverId, taken from Server.YG, switches the company server to YG.
        assertEquals(Server.YG, CompanyHelper.getServer(context));

        // After logout and another restart, the username and default account read back as null,
        // the type falls to 0, and the server returns to TT.
        helper.logout();
        helper = afterRestart(context);
        assertFalse(helper.isLogin());
        assertNotNull(helper.getUser());
        assertNull(helper.getUser().getUsername());
        assertNull(helper.getCurrentDefaultAcc());
        assertFalse(helper.isActiveAccount());
        assertEquals(0, helper.getUserTypeAccount());
        assertEquals(Server.TT, CompanyHelper.getServer(context));
    }

    @Test
    public void openedButInactiveDefaultAccountIsOnlyOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserHelper helper = UserHelper.getInstance(context);
        // This test stores only the token and the account list, not a full LoginInfoResult.
        helper.putString(UserHelper.TOKEN, "tk-2");
        ArrayList<MultiAcc> accs = new ArrayList<>();
        // A single opened account with def 1 is the default but not active. So isOnlyOpenAccount
        // holds, both active checks fail, one account is not multi, and the user type is 2.
        accs.add(acc("m-2", LoginInfoResult.BusinessType.YG_M, MultiAcc.STATUS_OPENED, 1));
        helper.saveMultiAccs(accs);

        helper = afterRestart(context);
        assertTrue(helper.isOnlyOpenAccount());
        assertFalse(helper.isActiveAccount());
        assertFalse(helper.isActiveUserByAccount());
        assertFalse(helper.isMultiAcc());
        assertEquals(2, helper.getUserTypeAccount());
    }
}
