package com.nortevio.ytxmobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.data.FiringDelivery;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.SpecialColumsResult;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.YtxApplication;
import com.nortevio.ytxmobile.home.eventFragment.EventImportFragment;
import com.nortevio.ytxmobile.home.eventFragment.FiringDeliveryFragment;
import com.nortevio.ytxmobile.home.eventFragment.SpecialColumnFragment;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The home tab of the main screen: its quote cards show the quote stand-in's prices and move with its pushes, a card
 * opens the quote detail of its category with the chart of the stand-in's series, and each message tab lists the
 * REST stand-in's items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YtxApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTabTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        HomeTestSupport.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        HomeTestSupport.reset();
    }

    private View firstCard() {
        ViewPager cards = (ViewPager) main.get().findViewById(R.id.vp_quotes);
        return cards.getChildCount() == 0 ? null : cards.getChildAt(0).findViewById(R.id.quote_price_section);
    }

    private String firstPrice() {
        View card = firstCard();
        return card == null ? "" : ((TextView) card.findViewById(R.id.tv_category_price)).getText().toString();
    }

    @Test
    public void quoteCardsShowPricesThatMoveWithThePushes() throws Exception {
        assertTrue("a price shown", HomeTestSupport.waitFor(() -> firstPrice().matches("[0-9.]+")));
        assertEquals("粤贵银", ((TextView) firstCard().findViewById(R.id.tv_category_name)).getText().toString());
        String before = firstPrice();
        assertTrue("the price moves", HomeTestSupport.waitFor(() -> firstPrice().matches("[0-9.]+") && !firstPrice().equals(before)));
    }

    /** The first item listed by a message tab's list, or null while it lists none. */
    private Object firstListed(Class<?> tabType) {
        for (android.support.v4.app.Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (tabType.isInstance(fragment) && fragment.getView() != null) {
                BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) ((SuperRecyclerView) fragment.getView()
                        .findViewById(R.id.srv_event)).getRecyclerView().getAdapter();
                return adapter == null || adapter.isEmpty() ? null : adapter.getItem(0);
            }
        }
        return null;
    }

    @Test
    public void eachMessageTabListsTheStandInsItems() throws Exception {
        assertTrue(HomeTestSupport.waitFor(() -> firstListed(EventImportFragment.class) != null
                && firstListed(SpecialColumnFragment.class) != null && firstListed(FiringDeliveryFragment.class) != null
                && ((ViewGroup) main.get().findViewById(R.id.investment_container)).getChildCount() == 2));
        assertEquals("央行维持利率不变，贵金属震荡", ((ImportantEvent) firstListed(EventImportFragment.class)).title);
        assertEquals("金价回落后的布局机会", ((SpecialColumsResult.Content) firstListed(SpecialColumnFragment.class)).title);
        assertEquals("【快讯】伦敦金早盘小幅走高", ((FiringDelivery) firstListed(FiringDeliveryFragment.class)).content);
        ViewGroup investment = (ViewGroup) main.get().findViewById(R.id.investment_container);
        assertEquals("名家专栏", ((TextView) investment.getChildAt(0).findViewById(R.id.investment_title)).getText().toString());
        assertEquals(3, ((RecyclerView) investment.getChildAt(0).findViewById(R.id.rv_article_container)).getAdapter().getItemCount());
    }

    @Test
    public void aCardOpensTheQuoteDetailWithItsChart() throws Exception {
        assertTrue("a price shown", HomeTestSupport.waitFor(() -> firstPrice().matches("[0-9.]+")));
        firstCard().performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QuoteDetailActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<QuoteDetailActivity> detail = Robolectric.buildActivity(QuoteDetailActivity.class, next).setup();
        try {
            assertTrue(HomeTestSupport.waitFor(() -> DataProviderFactory.getDataProvider("PMEC.GDAG", LineType2.avg).isDataInitial()));
            ChartFragment chart = (ChartFragment) detail.get().getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("chart_view");
            assertNotNull(chart);
            assertTrue(DataProviderFactory.getDataProvider("PMEC.GDAG", LineType2.avg).getQuoteDatasWithQuotePrice().size() > 0);
        } finally {
            detail.pause().stop().destroy();
        }
    }
}
