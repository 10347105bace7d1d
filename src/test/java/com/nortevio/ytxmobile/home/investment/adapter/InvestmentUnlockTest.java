/*
 * Walks one locked investment article first through the Rx home page API and then through
 * InvestmentArticleAdapter. The test fetches the first tab, picks a locked article, and tries to
 * unlock it with two passwords. It then binds the tab's articles to a horizontal RecyclerView and
 * checks the lock icon before and after posting UnlockInvestmentEvent on the default EventBus.
 * Something subscribed to that event must clear the lock on the same item object, since the test
 * then reads both locked.isLocked() and the rebound row.
 */
package com.nortevio.ytxmobile.home.investment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.TestParameters;
import com.nortevio.data.InvestmentResult;
import com.nortevio.data.InvestmentTab;
import com.nortevio.data.UnlockResult;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.event.UnlockInvestmentEvent;
import com.nortevio.ytxmobile.home.investment.data.UnlockInvestmentData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;
import standin.StandIns;

/**
 * A locked investment article of the stand-in's tabs is refused with a wrong password and unlocked with its own;
 * the unlock event then shows the article unlocked in its tab's list.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestmentUnlockTest {

    @Before
    public void setUp() {
        StandIns.startAll();
        TestParameters.init(() -> null, () -> "device-home");
    }

    @After
    public void tearDown() {
        com.nortevio.ytxmobile.home.HomeTestSupport.reset();
    }

    /**
     * Blocks for up to 20 seconds until the observable finishes, fails on any error, and returns
     * the first emitted value; an observable that emits nothing makes get(0) throw.
     */
    private static <T> T await(rx.Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void lockedArticleIsRefusedWithAWrongPasswordAndUnlockedWithItsOwn() {
        InvestmentResult result = await(ApiFactory.getHomePageApi().getInvestmentTabs(0));
        InvestmentTab tab = result.tabs.get(0);
        InvestmentTab.InvestmentItem locked = null;
        // There is no break, so the last locked article in the tab is the one chosen; if none is
        // locked, locked stays null.
        for (InvestmentTab.InvestmentItem item : tab.articles) {
            if (item.isLocked()) {
                locked = item;
            }
        }
        // data carries the id that the unlock calls send and is also the payload of the event
        // posted below.
        UnlockInvestmentData data = UnlockInvestmentData.from(tab.name, locked);

        // A wrong password must come back as a result whose isSuccessful() is false rather than as
        // an error, because await asserts that no errors occurred.
        UnlockResult wrong = await(ApiFactory.getHomePageApi().unlockInvestmentArticle(data.id, "0000"));
        assertFalse(wrong.isSuccessful());
        UnlockResult right = await(ApiFactory.getHomePageApi().unlockInvestmentArticle(data.id, "8866"));
        assertTrue(right.isSuccessful());

        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // The layout is horizontal with a 1080x600 content size; the same measure and layout are
        // repeated after the event so the changed row is rebound.
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 600));
        InvestmentArticleAdapter adapter = new InvestmentArticleAdapter(activity);
        list.setAdapter(adapter);
        adapter.setData(tab.name, tab.articles);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // indexOf works because locked is the very object from tab.articles that setData was
        // given.
        int position = tab.articles.indexOf(locked);
        View lockerBefore = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_investment_locker);
        assertEquals(View.VISIBLE, lockerBefore.getVisibility());

        EventBus.getDefault().post(new UnlockInvestmentEvent(data));
        // Idling the main looper runs whatever the post scheduled there before the list is laid
        // out again.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);

        // The item object itself must have changed, not only its row's view.
        assertFalse(locked.isLocked());
        View lockerAfter = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_investment_locker);
        assertEquals(View.GONE, lockerAfter.getVisibility());
    }
}
