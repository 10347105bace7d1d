package com.nortevio.ytxmobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.nortevio.data.MultiAcc;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.MainTestSupport;
import com.nortevio.ytxmobile.application.YtxApplication;
import com.nortevio.ytxmobile.support.rxpermission.RxPermissionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Arrays;

import standin.StandIns;

/**
 * The Me tab of the main screen: a user the stand-in knows logs in through the tab's login row (fast login, then
 * the password login) and the tab shows them; the tab's market row opens the market choice, where choosing the
 * user's other trade account makes it the default on the stand-in and the tab shows its market; the feedback row asks
 * for a permission the app declares (a phone refuses any other).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YtxApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MeTabInMainTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MultiAcc before;

    @Before
    public void setUp() {
        StandIns.startAll();
        MainTestSupport.device();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        MeTestSupport.click(main.findViewById(R.id.rb_tab_me));
    }

    @After
    public void tearDown() {
        if (before != null) {
            // the stand-in keeps the user's default account: back to the one the seed gives
            ApiFactory.getMasApi().switchBusiness(before.loginAcc, 1, 1, before.token).toBlocking().first();
        }
        MeTestSupport.finish();
        MainTestSupport.reset();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void loginShowsTheUserAndTheMarketChoiceSwitchesTheirMarket() throws Exception {
        MeTestSupport.click(main.findViewById(R.id.ll_login));
        FastLoginActivity fastLogin = follow(main, FastLoginActivity.class);
        MeTestSupport.click(fastLogin.findViewById(R.id.tv_common_login));
        LoginActivity login = follow(fastLogin, LoginActivity.class);
        ((EditText) login.findViewById(R.id.tv_account)).setText("wangwu");
        ((EditText) login.findViewById(R.id.tv_password)).setText("888888");
        MeTestSupport.click(login.findViewById(R.id.btn_confirm));
        assertTrue(MeTestSupport.waitFor(login::isFinishing, 20));
        controller.pause().resume();
        assertEquals("王五", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_chose_markets).getVisibility());

        before = UserHelper.getInstance(main).getCurrentDefaultAcc();
        MeTestSupport.click(main.findViewById(R.id.rl_chose_markets));
        ChoseMarketsAct chose = follow(main, ChoseMarketsAct.class);
        LinearLayout markets = chose.findViewById(R.id.ll_markets);
        assertEquals(2, markets.getChildCount());
        TextView other = (TextView) markets.getChildAt(markets.getChildAt(0).isSelected() ? 1 : 0);
        String market = other.getText().toString().split("  ")[0];
        MeTestSupport.click(other);
        assertTrue(MeTestSupport.waitFor(chose::isFinishing, 20));
        controller.pause().resume();
        assertEquals(main.getString(R.string.me_fragment_current_business, market),
                ((TextView) main.findViewById(R.id.tv_chose_content)).getText().toString());
    }

    @Test
    public void theFeedbackRowAsksForADeclaredPermission() throws Exception {
        // the row takes no click in the first half second of the clock (a phone's has run longer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MeTestSupport.click(main.findViewById(R.id.rl_feedback));
        RxPermissionsActivity asking = follow(main, RxPermissionsActivity.class);
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertEquals(1, asked.length);
        assertTrue(Arrays.asList(main.getPackageManager().getPackageInfo(main.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(asked[0]));
    }

    @Test
    public void anInterruptedPermissionRequestIsAskedAgain() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MeTestSupport.click(main.findViewById(R.id.rl_feedback));
        // the system interrupts the request: it answers with no permissions and no results
        follow(main, RxPermissionsActivity.class).onRequestPermissionsResult(42, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(main).clearNextStartedActivities();
        MeTestSupport.click(main.findViewById(R.id.rl_feedback));
        follow(main, RxPermissionsActivity.class);
    }
}
