package com.nortevio.ytxmobile.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.TestParameters;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.trade.TradeFragment;
import com.nortevio.ytxmobile.trade.TradeTabSupport;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.nortevio.ytxmobile.trade.main.TradeMainFragment;
import com.nortevio.ytxmobile.trade.transfer.TransferFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade login on its own page (TradeNavigator's target before a trade login): a user of the seed signs in with
 * the account it pre-fills; after the login it hands its extras to the main screen, which opens the trade tab on
 * the page they name (the transfer page, whose transfer-in and -out pages show his bank card).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginActivityTest {
    private ActivityController<TradeLoginActivity> login;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        login.destroy();
        TradeTabSupport.close(main);
    }

    @Test
    public void logsInAndOpensTheTradeTabOnTheNavigatedPage() throws Exception {
        TradeTabSupport.signIn("16800001");
        // as wangwu of users.json signs in to the app; the trade login pre-fills his default account
        TestParameters.init(() -> UserHelper.getInstance(RuntimeEnvironment.getApplication()).getToken(), () -> "device-trade");
        UserHelper.getInstance(RuntimeEnvironment.getApplication())
                .saveLoginInfo(ApiFactory.getMasApi().login("wangwu", "888888", 1).toBlocking().first());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeLoginActivity.class);
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        intent.putExtra("navigate_data", new TradeNavigation(3));
        login = Robolectric.buildActivity(TradeLoginActivity.class, intent).setup();
        TradeLoginActivity activity = login.get();
        assertEquals("tt-10003", ((EditText) activity.findViewById(R.id.et_account)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_password)).setText("888888");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(TradeTestSupport.waitFor(activity::isFinishing, 20));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TradeFragment trade = TradeTabSupport.tradeTab(main.get());
        assertTrue(TradeTestSupport.waitFor(() -> TradeTabSupport.mainPage(trade) != null
                && TradeTabSupport.mainPage(trade).isVisible()
                && TradeTabSupport.pager(TradeTabSupport.mainPage(trade)).getCurrentItem() == 3, 20));
        TradeMainFragment page = TradeTabSupport.mainPage(trade);
        TransferFragment transfer = (TransferFragment) TradeTabSupport.showPage(page, 3);
        // his card's last four digits on the transfer-in page, then on the transfer-out page, with no toast
        for (String tab : new String[]{"TransferInFragment", "TransferOutFragment"}) {
            transfer.selectTab("TransferInFragment".equals(tab) ? 0 : 1);
            assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), TradeTestSupport.waitFor(() -> {
                android.view.View view = transfer.getChildFragmentManager().findFragmentByTag(tab).getView();
                return view != null && ((TextView) view.findViewById(R.id.tv_bank_info)).getText().toString().contains("5566");
            }, 15));
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
