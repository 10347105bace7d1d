package com.nortevio.ytxmobile.trade;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.LoginResult;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.observers.TestSubscriber;
import standin.StandIns;

/**
 * For the trade screen tests: the stand-ins, a logged-in trade session, and waiting while the main
 * looper runs (socket replies come on other threads and are observed on the main thread).
 */
public final class TradeTestSupport {
    private TradeTestSupport() {
    }

    public static void start() {
        StandIns.startAll();
        TradeProxy.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    /** The quote feed: the category list synced from the quote stand-in and its pushes on. */
    public static void startQuotes() throws InterruptedException {
        com.nortevio.quotation.MessageProxy proxy = com.nortevio.quotation.MessageProxy.getInstance();
        proxy.init(RuntimeEnvironment.getApplication(), "10.9.0");
        proxy.start();
        if (!waitFor(() -> com.nortevio.quotation.CategoryHelper.getCategoryById(RuntimeEnvironment.getApplication(), "PMEC.GDAG") != null, 15)) {
            throw new AssertionError("no category list from the quote stand-in");
        }
    }

    public static <T> T await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    public static void login(String account, String password) {
        Parameter.LoginParameter parameter = new Parameter.LoginParameter();
        parameter.loginAccount = account;
        parameter.tradePassword = password;
        LoginResult result = await(TradeApi.login(parameter));
        if (!result.isSuccess()) {
            throw new AssertionError("login " + account + ": " + result.msg);
        }
        // what TradeFragment (and TradeLoginDialog) load and keep after a login
        com.belromex.trade2.TradePreferences.saveGoodsConfig(RuntimeEnvironment.getApplication(), await(TradeApi.queryConfig()).body);
        com.belromex.trade2.TradePreferences.saveGoodsInfo(RuntimeEnvironment.getApplication(), await(TradeApi.queryGoods()).body);
    }

    /** Runs the main looper (its clock kept up with the time waited) until the condition holds or the seconds pass. */
    public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // the looper's clock moves with the real time waited, so delayed tasks come due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
