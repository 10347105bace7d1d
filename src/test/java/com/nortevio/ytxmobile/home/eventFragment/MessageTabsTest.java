/*
 * Robolectric tests that attach EventImportFragment and QuoteEventFragment to a bare
 * FragmentActivity, then pump the main looper until their adapters hold data fetched after
 * StandIns.startAll(). show() commits a fragment synchronously and returns the RecyclerView inside
 * its srv_event view. layout() forces a fixed measure and layout so view holders exist for
 * findViewHolderForAdapterPosition. waitFor() is the shared polling loop and ends with an
 * assertion, so a timeout fails the test instead of letting it go on with missing data.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belromex.library.provider.TestParameters;
import com.nortevio.ytxmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * The home tab's important events tab lists the REST stand-in's events, newest first, and pages on to older ones
 * when its last row shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        StandIns.startAll();
        // The second supplier returns the fixed value "device-home", which these home tests pass
        // the same way.
        TestParameters.init(() -> null, () -> "device-home");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Reset after each test so state left by one test cannot reach the next; setUp starts
        // StandIns again for every test.
        com.nortevio.ytxmobile.home.HomeTestSupport.reset();
    }

    /**
     * Polls for up to 20 seconds. Each round idles the main looper so posted callbacks run, then
     * sleeps 50 ms so background work can progress; the final assertTrue re-checks the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView show(Fragment fragment) {
        // commitNow attaches the fragment before returning, so getView() below is non-null; the
        // idle then flushes anything the fragment posted while it was created.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return ((com.nortevio.superrecyclerview.SuperRecyclerView) fragment.getView()
                .findViewById(R.id.srv_event)).getRecyclerView();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out; the exact
     * 1080x3000 specs give it a fixed size, so only rows within that height get holders.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
    }

    @Test
    public void importantEventsTabListsTheStandInsEventsAndPagesOn() throws Exception {
        final EventImportFragment events = new EventImportFragment();
        final RecyclerView eventList = show(events);
        // At least 5 items means the first page has arrived; the test does not assert the exact
        // size of the first page.
        waitFor(() -> events.adapter.getDataCount() >= 5);
        layout(eventList);
        TextView firstTitle = (TextView) eventList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_quote_title);
        assertEquals("央行维持利率不变，贵金属震荡", firstTitle.getText().toString());
        // the last row shown asks for the next page, older than the last event listed
        waitFor(() -> {
            // The list is laid out again on every poll so the last row becomes visible after each
            // load, which triggers the next page; the loop ends only when the total is exactly 12.
            layout(eventList);
            return events.adapter.getDataCount() == 12;
        });
        // Indices 5 and 11 are checked by title, so these assertions depend on the order the
        // events come back in.
        assertEquals("钯金供应收紧，价格创月内新高", events.adapter.getItem(5).title);
        assertEquals("人民币中间价小幅上调", events.adapter.getItem(11).title);
    }

    /** The quote events tab ("sendekanwu", which the home tab's default tabs leave out) lists the market information. */
    @Test
    public void quoteEventsTabListsTheStandInsMarketInformation() throws Exception {
        final QuoteEventFragment quoteEvents = new QuoteEventFragment();
        show(quoteEvents);
        // Only the first item's title is checked, once at least five items have loaded.
        waitFor(() -> quoteEvents.adapter.getDataCount() >= 5);
        assertEquals("今日白银多空分析", quoteEvents.adapter.getItem(0).title);
    }
}
