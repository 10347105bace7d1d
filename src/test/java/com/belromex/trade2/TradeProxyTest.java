/*
 * Each test logs in through TradeApi and waits on the returned Observable with the await helper.
 * Before every test, setUp runs StandIns.startAll() and initialises the same TradeProxy singleton
 * with the Robolectric application. The order test checks three things: the openMarket reply, a
 * push caught by an OpenMarketHandler registered on the proxy, and two later queries that must
 * include the new holding. A refused order arrives as an onNext whose Result reports failure,
 * while a wrong password arrives as an onError carrying a TradeError.
 */
package com.belromex.trade2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belromex.trade2.callback.OpenMarketHandler;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.model.ExchangeResponseCode;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.result.CurrentHoldingOrdersResult;
import com.belromex.trade2.model.result.HoldingSumResult;
import com.belromex.trade2.model.result.LoginResult;
import com.belromex.trade2.model.result.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observers.TestSubscriber;
import standin.StandIns;

/**
 * TradeProxy and TradeApi against the trade socket stand-in: login, a market order that shows in the holdings, an
 * order the funds don't cover, and a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeProxyTest {

    @Before
    public void setUp() {
        StandIns.startAll();
        TradeProxy.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Subscribes, then blocks the test thread for up to 20 seconds waiting for completion or an
     * error, and returns the subscriber so the caller can assert on it.
     */
    private static <T> TestSubscriber<T> await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        return subscriber;
    }

    /**
     * Sets only the account and the trade password; every other field keeps its default.
     */
    private static Parameter.LoginParameter login(String account, String password) {
        Parameter.LoginParameter parameter = new Parameter.LoginParameter();
        parameter.loginAccount = account;
        parameter.tradePassword = password;
        return parameter;
    }

    @Test
    public void loginThenMarketOrderShowsInHoldings() throws Exception {
        TestSubscriber<LoginResult> login = await(TradeApi.login(login("16800001", "111111")));
        login.assertNoErrors();
        assertTrue(login.getOnNextEvents().get(0).isSuccess());
        // A successful login must also leave TradePreferences reporting that the account is ready
        // to trade.
        assertTrue(TradePreferences.isReadyToTrade());

        // A one-slot array, because the lambda can only capture effectively final locals; the
        // handler's callback fills the slot.
        final String[] holdId = new String[1];
        OpenMarketHandler handler = new OpenMarketHandler(result -> holdId[0] = result.holdId);
        // Registered before the order is sent so the push cannot arrive unobserved, and removed
        // after the wait so it does not outlive the test.
        TradeProxy.getInstance().addPacketListener(handler);
        Parameter.OpenMarketParameter order = new Parameter.OpenMarketParameter();
        order.id = "PMEC.GDAG";
        order.direction = DirectionType.UP;
        order.weight = 2;
        order.price = 3954;
        TestSubscriber<Result> opened = await(TradeApi.openMarket(order));
        opened.assertNoErrors();
        assertTrue(opened.getOnNextEvents().get(0).isSuccess());
        // the 15004 push names the new holding; its handler posts to the main looper
        for (int i = 0; i < 200 && holdId[0] == null; i++) {
            // At most 200 rounds of 10 ms, about two seconds in all. Idling the main looper after
            // each sleep runs the work the handler posted, and the loop ends as soon as the slot
            // is filled.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TradeProxy.getInstance().removePacketListener(handler);
        // Fails when no push named a holding within the wait.
        assertNotNull(holdId[0]);

        TestSubscriber<CurrentHoldingOrdersResult> holdings = await(TradeApi.queryCurrentHoldingOrders());
        holdings.assertNoErrors();
        TradeHoldingOrder held = null;
        // Scans the current holdings for the id that the push reported.
        for (TradeHoldingOrder holding : holdings.getOnNextEvents().get(0).body) {
            if (holding.holdId.equals(holdId[0])) {
                held = holding;
            }
        }
        assertNotNull(held);
        assertEquals("PMEC.GDAG", held.goodsId);
        assertEquals(DirectionType.UP, held.direction);
        // Weight is compared as a double with zero tolerance, so it must be exactly 2.
        assertEquals(2, held.weight, 0);

        TestSubscriber<HoldingSumResult> sums = await(TradeApi.queryHoldingSummary());
        sums.assertNoErrors();
        boolean summed = false;
        for (TradeHoldingSum sum : sums.getOnNextEvents().get(0).body) {
            // Accepts a weight of 2 or more, so the check still holds if the summary row also
            // counts other holdings of the same goods and direction.
            summed |= sum.goodsId.equals("PMEC.GDAG") && sum.direction == DirectionType.UP && sum.weight >= 2;
        }
        assertTrue(summed);
    }

    @Test
    public void orderBeyondTheFundsComesBackAsAFailedResult() {
        // A second account; only the absence of an error is checked for this login.
        TestSubscriber<LoginResult> login = await(TradeApi.login(login("16800002", "123456")));
        login.assertNoErrors();
        Parameter.OpenMarketParameter order = new Parameter.OpenMarketParameter();
        order.id = "PMEC.GDAG";
        order.direction = DirectionType.DOWN;
        // The order size is meant to exceed what this account's funds cover.
        order.weight = 10;
        order.price = 3946;
        TestSubscriber<Result> opened = await(TradeApi.openMarket(order));
        // A refusal is still a normal onNext, so assertNoErrors passes, and the reason comes back
        // in exchangeResCode.
        opened.assertNoErrors();
        Result result = opened.getOnNextEvents().get(0);
        assertFalse(result.isSuccess());
        assertEquals(ExchangeResponseCode.FUND_INSUFFICIENT.getCode(), result.exchangeResCode);
    }

    @Test
    public void wrongPasswordIsRefused() {
        // Same account with a wrong password; the cast throws, and the test fails, if the error is
        // not a TradeError.
        TestSubscriber<LoginResult> login = await(TradeApi.login(login("16800002", "000000")));
        assertEquals(1, login.getOnErrorEvents().size());
        assertEquals(ErrorType.WRONG_PWD, ((TradeError) login.getOnErrorEvents().get(0)).errorType);
    }
}
