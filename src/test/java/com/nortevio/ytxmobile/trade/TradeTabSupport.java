package com.nortevio.ytxmobile.trade;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.belromex.trade2.TradeProxy;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.data.User;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.trade.main.TradeMainFragment;
import com.nortevio.ytxmobile.trade.main.TradePagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The trade tab as the main screen opens it (navigateType TRADE) for a user whose default account is
 * the given trade account, and its login page filled in and confirmed.
 */
public final class TradeTabSupport {
    private TradeTabSupport() {
    }

    public static ActivityController<MainActivity> openTradeTab(String tradeAccount) throws Exception {
        return openTradeTab(tradeAccount, null);
    }

    /** With navigate_data, as a quote page's buy/sell or holding buttons open the tab. */
    public static ActivityController<MainActivity> openTradeTab(String tradeAccount, android.os.Parcelable data) throws Exception {
        signIn(tradeAccount);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        intent.putExtra("navigate_data", data);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The stand-ins and quotes on, and a user signed in to the app whose default account is the trade account. */
    public static void signIn(String tradeAccount) throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.startQuotes();
        // a fresh start: no trade login in this process yet
        com.belromex.trade2.TradePreferences.setAutoAuth(true);
        LoginInfoResult login = new LoginInfoResult();
        login.success = true;
        login.token = "tk-zhangsan-0001";
        login.user = new User();
        login.user.username = "zhangsan";
        login.user.serverId = 3;
        login.multiAccs = new ArrayList<>();
        MultiAcc acc = new MultiAcc();
        acc.loginAcc = tradeAccount;
        acc.businessType = LoginInfoResult.BusinessType.YG_B;
        acc.accStatus = MultiAcc.STATUS_ACTIVE;
        acc.defStatus = 1;
        login.multiAccs.add(acc);
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(login);
    }

    public static TradeFragment tradeTab(MainActivity main) {
        return (TradeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
    }

    /** Types the password on the login page (the account is the user's, filled in) and confirms. */
    public static View confirmLogin(TradeFragment trade, String password) {
        View login = trade.getChildFragmentManager().findFragmentByTag("TradeLoginFragment").getView();
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_confirm).performClick();
        return login;
    }

    /** Logs in on the tab's login page and waits for the trade main page. */
    public static TradeMainFragment login(TradeFragment trade, String password) throws InterruptedException {
        confirmLogin(trade, password);
        if (!TradeTestSupport.waitFor(() -> mainPage(trade) != null && mainPage(trade).isVisible()
                && pager(mainPage(trade)).getAdapter() != null, 20)) {
            throw new AssertionError("no trade main page after the login");
        }
        return mainPage(trade);
    }

    public static TradeMainFragment mainPage(TradeFragment trade) {
        return (TradeMainFragment) trade.getChildFragmentManager().findFragmentByTag("TradeMainFragment");
    }

    public static ViewPager pager(TradeMainFragment main) {
        return (ViewPager) main.getView().findViewById(R.id.vp_trade_main);
    }

    /** Shows the tab page (0 long, 1 short, 2 holding, 3 transfer) and returns its fragment. */
    public static Fragment showPage(TradeMainFragment main, int page) {
        ViewPager pager = pager(main);
        pager.setCurrentItem(page);
        return ((TradePagerAdapter) pager.getAdapter()).getItem(page);
    }

    /** Closes the screen and forgets the singletons it made (they hold this test's application). */
    public static void close(ActivityController<?> controller) {
        // ButterKnife's debounce re-enables clicks (a static flag) in a task on this test's main looper
        ShadowLooper.idleMainLooper();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TradeProxy.getInstance().release();
        com.nortevio.quotation.MessageProxy.getInstance().stop();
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
}
