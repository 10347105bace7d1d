/*
 * Runs the V3 trade module's screens under Robolectric. One test goes from the host app's home and
 * quote pages into the module's login and on to the trade screen; the other checks a refused
 * login. Robolectric only records activity starts, so each one is read with getNextStartedActivity
 * and built by hand. waitFor is the shared helper that idles the main looper until a condition
 * holds.
 */
package com.midalin.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.midalin.core.model.cache.CacheManager;
import com.midalin.trade.activity.V3LoginActivity;
import com.midalin.trade.activity.V3TradeActivity;
import com.midalin.trade.service.V3HeartService;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.YtxApplication;
import com.nortevio.ytxmobile.home.HomeTestSupport;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * The module's entry: a quote page's 交易 (BusinessUtils.launchBusiness, MidalinTradeV3.startTrade) opens the login,
 * which logs in to the V3 stand-in and reaches the trade screen with the account's goods, holdings and funds.
 */
@RunWith(RobolectricTestRunner.class)
public class MidalinTradeV3Test {

    @Before
    public void setUp() {
        // Each test starts StandIns and clears the cache, so cached state from an earlier test
        // does not carry over.
        StandIns.startAll();
        CacheManager.getInstance().clear();
    }

    /**
     * From the start: a signed-up user whose default account is an active TT_B one taps a quote page's 交易, which
     * opens the module's login; it logs in and reaches the trade screen with the account's funds.
     */
    @Test
    @Config(application = YtxApplication.class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aQuotePagesTradeButtonOpensTheModuleWhichLogsIn() throws Exception {
        // HomeTestSupport.start is undone by reset in the finally block, which runs even when an
        // assertion fails.
        HomeTestSupport.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // quote stays null until built, so cleanup tears it down only if the test got that far.
        ActivityController<QuoteDetailActivity> quote = null;
        try {
            ViewPager cards = (ViewPager) main.get().findViewById(com.nortevio.ytxmobile.R.id.vp_quotes);
            // The quote cards are awaited before clicking, so the click never lands on an empty
            // pager.
            waitFor(() -> cards.getChildCount() > 0);
            // Saves a host login obtained from getMasApi's login, blocking for its first result,
            // before the trade button is tapped.
            UserHelper.getInstance(main.get()).saveLoginInfo(
                    ApiFactory.getMasApi().login("zhaoliu", "666666", 1).toBlocking().first());
            cards.getChildAt(0).findViewById(com.nortevio.ytxmobile.R.id.quote_price_section).performClick();
            quote = Robolectric.buildActivity(QuoteDetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
            quote.get().findViewById(com.nortevio.ytxmobile.R.id.ll_quote_to_trade).performClick();
            Intent login = shadowOf(quote.get()).getNextStartedActivity();
            // The trade button leads to V3LoginActivity rather than straight to trading.
            assertEquals(V3LoginActivity.class.getName(), login.getComponent().getClassName());

            V3LoginActivity loginActivity = Robolectric.buildActivity(V3LoginActivity.class, login).setup().get();
            ((EditText) loginActivity.findViewById(R.id.account_edit)).setText("100001");
            ((EditText) loginActivity.findViewById(R.id.password_edit)).setText("123456");
            loginActivity.findViewById(R.id.login_btn).performClick();
            // The login activity finishing marks that the login succeeded and moved on.
            waitFor(() -> loginActivity.isFinishing());

            // A successful login also starts V3HeartService; any started service with that class
            // name satisfies the check.
            assertTrue(shadowOf(loginActivity).getAllStartedServices().stream()
                    .anyMatch(service -> V3HeartService.class.getName().equals(service.getComponent().getClassName())));
            Intent trade = shadowOf(loginActivity).getNextStartedActivity();
            assertEquals(V3TradeActivity.class.getName(), trade.getComponent().getClassName());

            V3TradeActivity tradeActivity = Robolectric.buildActivity(V3TradeActivity.class, trade).setup().get();
            TextView money = (TextView) tradeActivity.findViewById(R.id.available_money_text);
            // Funds appear only after the trade screen's own query returns, so the text is awaited
            // before checking for 99950.00.
            waitFor(() -> money.getText().length() > 0);
            assertTrue(money.getText().toString().contains("99950.00"));
        } finally {
            if (quote != null) {
                quote.pause().stop().destroy();
            }
            main.pause().stop().destroy();
            HomeTestSupport.reset();
        }
    }

    @Test
    public void aWrongPasswordStaysOnTheLogin() {
        V3LoginActivity loginActivity = Robolectric.buildActivity(V3LoginActivity.class).setup().get();
        ((EditText) loginActivity.findViewById(R.id.account_edit)).setText("100001");
        ((EditText) loginActivity.findViewById(R.id.password_edit)).setText("000000");
        loginActivity.findViewById(R.id.login_btn).performClick();
        // The refused login is detected through its error toast text.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity started and the login screen not finishing together show that the screen
        // stayed put.
        assertEquals(null, shadowOf(loginActivity).getNextStartedActivity());
        assertTrue(!loginActivity.isFinishing());
    }

    /** Runs the main looper until the condition holds (20 seconds at most); the V3 tests share it. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        // The condition is checked before each idle, so a condition that already holds returns at
        // once. The final assert reports a timeout if it never held.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
