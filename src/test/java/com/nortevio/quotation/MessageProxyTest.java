/*
 * Runs the quotation proxy end to end. After StandIns.startAll(), MessageProxy is initialised with
 * a context and a version string and started. CategoryHelper is polled until the synced category
 * list holds PMEC.GDPT, and a subscription to that category then collects pushed quotes through a
 * listener. The collected quotes are checked against the snapshot that CategoryHelper keeps for
 * the category.
 */
package com.nortevio.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MessageProxyTest {

    /**
     * Polls the condition every 50 ms for up to ten seconds, measured with nanoTime. It returns
     * true as soon as the condition holds and false on timeout, and the caller's assertTrue turns
     * a timeout into a failure.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void quotesOfSubscribedCategoryArriveFromTheServer() throws Exception {
        StandIns.startAll();
        Context context = RuntimeEnvironment.getApplication();
        MessageProxy proxy = MessageProxy.getInstance();
        proxy.init(context, "10.9.0");
        proxy.start();

        assertTrue("category list synced", waitFor(() -> CategoryHelper.getCategoryById(context, "PMEC.GDPT") != null));
        Category category = CategoryHelper.getCategoryById(context, "PMEC.GDPT");
        // The synced category carries its price precision: two decimal digits.
        assertEquals(2, category.decimalDigits);

        // A copy-on-write list, so adds from the listener and the size reads and iteration on the
        // test thread need no extra locking.
        List<Quote> quotes = new CopyOnWriteArrayList<>();
        proxy.subscribe(Collections.singletonList(category), new MessageProxy.QuoteListener() {
            @Override
            public void onNewQuote(Quote quote) {
                quotes.add(quote);
            }

            @Override
            public void onQiankun(Qiankun qiankun) {
            }
        });
        // At least three quotes must arrive within the polling window before the test
        // unsubscribes.
        assertTrue("quotes pushed", waitFor(() -> quotes.size() >= 3));
        proxy.unsubscribe();

        for (Quote quote : quotes) {
            assertEquals("PMEC.GDPT", quote.getSid());
        }
        Quote snapshot = CategoryHelper.getOrCreateSnapshotById(category);
        // The first quote delivered is the same object as the snapshot CategoryHelper holds for
        // the category, not an equal copy.
        assertSame(snapshot, quotes.get(0));
        // the category of the list kept (an earlier test's list, if any, gave way to the one synced here)
        assertSame(CategoryHelper.getCategoryById(context, "PMEC.GDPT"), snapshot.category);
        // The snapshot must hold a positive current price, a buy above the sell, and a high no
        // lower than the low.
        assertTrue(snapshot.now > 0 && snapshot.buy > snapshot.sell && snapshot.high >= snapshot.low);
        // The computed change percentage must come out as something other than "--".
        assertFalse(QuoteUtil.computeUpdropPercent(snapshot).equals("--"));
    }
}
