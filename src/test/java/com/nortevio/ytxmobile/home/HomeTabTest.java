/*
 * Robolectric tests that drive the home tab of MainActivity: each test waits for a condition on
 * the live views and then checks the text, visibility or started activity it expects. setUp brings
 * up the test services and builds the activity before every test, and tearDown destroys it and
 * clears the shared singletons afterwards. Tests that open a second activity build it from the
 * intent Robolectric recorded and destroy it in a finally block. The helper methods lay each list
 * out by hand at a fixed size, so its rows exist as child views before they are read, and they
 * return null or "" while there is nothing to show yet.
 */
package com.nortevio.ytxmobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.data.FiringDelivery;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.SpecialColumsResult;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.YtxApplication;
import com.nortevio.ytxmobile.home.event.CategoriesChangedEvent;
import com.nortevio.ytxmobile.home.eventFragment.EventImportFragment;
import com.nortevio.ytxmobile.home.eventFragment.FiringDeliveryFragment;
import com.nortevio.ytxmobile.home.eventFragment.SpecialColumnFragment;
import com.nortevio.ytxmobile.home.investment.InvestmentUnlockActivity;
import com.nortevio.ytxmobile.home.quote.CustomQuoteListActivity;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab of the main screen: its quote cards show the quote stand-in's prices and move with its pushes, a card
 * opens the quote detail of its category with the chart of the stand-in's series, the add card opens the favourites
 * whose edits the cards follow, each message tab lists the REST stand-in's items (a signed-in user follows a teacher
 * of the special columns), and a locked investment article is refused with a wrong password and unlocked with its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YtxApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTabTest {
    /**
     * The activity under test, built anew in setUp for each test and destroyed in tearDown.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // The services and device id must be in place before the activity is built, because it
        // sends its first requests while being created.
        HomeTestSupport.start();
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist when a test begins.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The activity is stopped and destroyed before the shared singletons and preferences it
        // uses are cleared.
        main.pause().stop().destroy();
        HomeTestSupport.reset();
    }

    private View firstCard() {
        ViewPager cards = (ViewPager) main.get().findViewById(R.id.vp_quotes);
        // Returns null while the pager has no child yet, so callers can poll before the first page
        // exists.
        return cards.getChildCount() == 0 ? null : cards.getChildAt(0).findViewById(R.id.quote_price_section);
    }

    private String firstPrice() {
        View card = firstCard();
        // Returns "" while no card exists; "" never matches the pattern [0-9.]+ because + needs at
        // least one character, so a wait keeps polling.
        return card == null ? "" : ((TextView) card.findViewById(R.id.tv_category_price)).getText().toString();
    }

    @Test
    public void quoteCardsShowPricesThatMoveWithThePushes() throws Exception {
        // Waits until the first card shows a number made only of digits and dots.
        assertTrue("a price shown", HomeTestSupport.waitFor(() -> firstPrice().matches("[0-9.]+")));
        assertEquals("粤贵银", ((TextView) firstCard().findViewById(R.id.tv_category_name)).getText().toString());
        // The first price is kept so the next wait can pass only once a push has changed the text.
        String before = firstPrice();
        assertTrue("the price moves", HomeTestSupport.waitFor(() -> firstPrice().matches("[0-9.]+") && !firstPrice().equals(before)));
    }

    /** The list of a message tab, or null while its view is not made. */
    private RecyclerView listOf(Class<?> tabType) {
        // Takes the first fragment of the given type whose view has been created; tabs that have
        // no view yet are skipped, so the result is null.
        for (android.support.v4.app.Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (tabType.isInstance(fragment) && fragment.getView() != null) {
                // The srv_event view wraps a RecyclerView, and that inner list holds the adapter.
                return ((SuperRecyclerView) fragment.getView().findViewById(R.id.srv_event)).getRecyclerView();
            }
        }
        return null;
    }

    /** The first item listed by a message tab's list, or null while it lists none. */
    private Object firstListed(Class<?> tabType) {
        RecyclerView list = listOf(tabType);
        BaseRecyclerAdapter<?> adapter = list == null ? null : (BaseRecyclerAdapter<?>) list.getAdapter();
        // isEmpty is checked before getItem(0), so an adapter that has loaded nothing yet gives
        // null and not an error.
        return adapter == null || adapter.isEmpty() ? null : adapter.getItem(0);
    }

    @Test
    public void eachMessageTabListsTheStandInsItems() throws Exception {
        // One wait covers all three tabs and the investment container, because each loads
        // separately and may finish in any order.
        assertTrue(HomeTestSupport.waitFor(() -> firstListed(EventImportFragment.class) != null
                && firstListed(SpecialColumnFragment.class) != null && firstListed(FiringDeliveryFragment.class) != null
                && ((ViewGroup) main.get().findViewById(R.id.investment_container)).getChildCount() == 2));
        assertEquals("央行维持利率不变，贵金属震荡", ((ImportantEvent) firstListed(EventImportFragment.class)).title);
        assertEquals("金价回落后的布局机会", ((SpecialColumsResult.Content) firstListed(SpecialColumnFragment.class)).title);
        assertEquals("【快讯】伦敦金早盘小幅走高", ((FiringDelivery) firstListed(FiringDeliveryFragment.class)).content);
        ViewGroup investment = (ViewGroup) main.get().findViewById(R.id.investment_container);
        assertEquals("名家专栏", ((TextView) investment.getChildAt(0).findViewById(R.id.investment_title)).getText().toString());
        // The first investment block must list 3 articles in its nested list.
        assertEquals(3, ((RecyclerView) investment.getChildAt(0).findViewById(R.id.rv_article_container)).getAdapter().getItemCount());

        // 火线速递 pages to its end (the older page is empty): all 12 items, one day, the last without its line
        RecyclerView firing = listOf(FiringDeliveryFragment.class);
        assertTrue("the list ends", HomeTestSupport.waitFor(() -> {
            // Each poll measures at width 1080 with an AT_MOST height of 100000, so the list can
            // grow to fit its content and every row is laid out as a child.
            firing.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            firing.layout(0, 0, 1080, firing.getMeasuredHeight());
            // Done when there are 13 children: the 12 items at indexes 0 to 11, plus a trailing
            // row at index 12 that turns INVISIBLE once no further page comes.
            return firing.getChildCount() == 13 && firing.getChildAt(12).getVisibility() == View.INVISIBLE;
        }));
        // Row 0 shows the time header and row 11 hides it, because all the items fall on one day;
        // row 10 keeps its bottom line and only the last item, row 11, drops it.
        assertEquals(View.VISIBLE, firing.getChildAt(0).findViewById(R.id.top_time).getVisibility());
        assertEquals(View.GONE, firing.getChildAt(11).findViewById(R.id.top_time).getVisibility());
        assertEquals(View.VISIBLE, firing.getChildAt(10).findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.GONE, firing.getChildAt(11).findViewById(R.id.bottom_line).getVisibility());
    }

    /** The names the quote cards show, and "+" for the add card. */
    private java.util.Set<String> cards() {
        // A TreeSet makes the comparison ignore order and duplicates, so "+" counts once even if
        // several pages show an add card.
        java.util.Set<String> names = new java.util.TreeSet<>();
        ViewGroup pager = (ViewGroup) main.get().findViewById(R.id.vp_quotes);
        for (int page = 0; page < pager.getChildCount(); page++) {
            ViewGroup sections = (ViewGroup) pager.getChildAt(page);
            for (int i = 0; i < sections.getChildCount(); i++) {
                View section = sections.getChildAt(i);
                // Sections that are not visible are empty slots on a page and are skipped.
                if (section.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // A section whose add view is visible counts as "+" in place of its category name.
                names.add(section.findViewById(R.id.v_add_custom_quote).getVisibility() == View.VISIBLE ? "+"
                        : ((TextView) section.findViewById(R.id.tv_category_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theAddCardOpensTheFavouritesWhoseEditsTheCardsFollow() throws Exception {
        assertTrue(HomeTestSupport.waitFor(() -> cards().equals(new java.util.TreeSet<>(java.util.Arrays.asList("粤贵银", "粤贵铂", "粤贵钯", "+")))));
        ViewGroup pager = (ViewGroup) main.get().findViewById(R.id.vp_quotes);
        // Every page is checked, because the page that holds the add card is not known; the click
        // goes to the add view's parent, the whole section.
        for (int page = 0; page < pager.getChildCount(); page++) {
            View add = pager.getChildAt(page).findViewById(R.id.v_add_custom_quote);
            if (add.getVisibility() == View.VISIBLE) {
                ((View) add.getParent()).performClick();
            }
        }
        // Robolectric records the started intent without starting the activity, so the test builds
        // CustomQuoteListActivity itself from that intent.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CustomQuoteListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CustomQuoteListActivity> favourites = Robolectric.buildActivity(CustomQuoteListActivity.class, next).setup();
        try {
            ListView list = (ListView) favourites.get().findViewById(R.id.lv_quote_list);
            // the first market's categories: one is added to the favourites
            assertTrue(HomeTestSupport.waitFor(() -> box(list, "黄金T+D") != null));
            assertFalse(box(list, "黄金T+D").isChecked());
            box(list, "黄金T+D").performClick();
            // the other market's: one is taken out
            ViewGroup markets = (ViewGroup) ((ViewGroup) favourites.get().findViewById(R.id.vp_company)).getChildAt(0);
            for (int i = 0; i < markets.getChildCount(); i++) {
                View market = markets.getChildAt(i);
                if (market.getVisibility() == View.VISIBLE && "PMEC".equals(((TextView) ((ViewGroup) market).getChildAt(0)).getText().toString())) {
                    market.performClick();
                }
            }
            assertTrue(HomeTestSupport.waitFor(() -> box(list, "粤贵钯") != null));
            assertTrue(box(list, "粤贵钯").isChecked());
            box(list, "粤贵钯").performClick();

            // After the two edits the home cards follow the favourites: 黄金T+D is added, 粤贵钯 is
            // gone, and the other cards stay.
            assertTrue(HomeTestSupport.waitFor(() -> cards().equals(new java.util.TreeSet<>(java.util.Arrays.asList("粤贵银", "粤贵铂", "黄金T+D", "+")))));
        } finally {
            // The second activity is destroyed even when an assertion fails, so it does not
            // outlive the test.
            favourites.pause().stop().destroy();
        }
    }

    /** The check box of the favourites row of this name, once the list is laid out. */
    private static CheckBox box(ListView list, String name) {
        // Each call lays the list out at exactly 1080 by 1600, so only the rows that fit in that
        // height are created and searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by the name they display, and the first match wins.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_quote_name)).getText().toString())) {
                return (CheckBox) list.getChildAt(i).findViewById(R.id.cb_quote);
            }
        }
        return null;
    }

    /** The fans shown for the first teacher of the special columns tab, once its list is laid out ("" while none). */
    private String firstTeacherFans(SpecialColumnFragment columns) {
        RecyclerView list = ((SuperRecyclerView) columns.getView().findViewById(R.id.srv_event)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        // The adapter row at position 2 holds the nested teachers list; it is null until layout
        // has created that row.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        RecyclerView teachers = row == null ? null : (RecyclerView) row.itemView.findViewById(R.id.rc_teachers);
        // The nested list may have no children yet, which gives "".
        View first = teachers == null || teachers.getChildCount() == 0 ? null : teachers.getChildAt(0);
        return first == null ? "" : ((TextView) first.findViewById(R.id.tv_fans_num)).getText().toString();
    }

    @Test
    public void aSignedInUserFollowsATeacherOfTheSpecialColumns() throws Exception {
        assertTrue(HomeTestSupport.waitFor(() -> firstListed(SpecialColumnFragment.class) != null));
        SpecialColumnFragment columns = null;
        // The loop keeps the last SpecialColumnFragment it finds.
        for (android.support.v4.app.Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpecialColumnFragment) {
                columns = (SpecialColumnFragment) fragment;
            }
        }
        // Copied into a variable that is never reassigned, because the lambdas below cannot
        // capture columns, which the loop assigns.
        SpecialColumnFragment tab = columns;
        // Before sign-in the first teacher shows 12800 fans.
        assertTrue(HomeTestSupport.waitFor(() -> "12800".equals(firstTeacherFans(tab))));
        // The login call is blocking and first() takes its first result; saving it makes the
        // follow below act for a signed-in user.
        LoginInfoResult login = ApiFactory.getMasApi().login("wangwu", "888888", 1).toBlocking().first();
        UserHelper.getInstance(main.get()).saveLoginInfo(login);

        RecyclerView list = ((SuperRecyclerView) tab.getView().findViewById(R.id.srv_event)).getRecyclerView();
        ((RecyclerView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rc_teachers)).getChildAt(0)
                .findViewById(R.id.iv_handle_follow).performClick();
        // The follow is confirmed by the latest toast text.
        assertTrue(HomeTestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // the list is loaded again: the teacher has one fan more, the user
        assertTrue(HomeTestSupport.waitFor(() -> "12801".equals(firstTeacherFans(tab))));
    }

    /** The lock mark's visibility on the second article of the list, once laid out. */
    private static int lockerOfSecond(RecyclerView articles) {
        articles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        articles.layout(0, 0, 1080, 600);
        // Position 1 is the second article; its holder exists only after the layout above.
        return articles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_investment_locker).getVisibility();
    }

    @Test
    public void aLockedArticleIsRefusedWithAWrongPasswordAndUnlockedWithItsOwn() throws Exception {
        ViewGroup investment = (ViewGroup) main.get().findViewById(R.id.investment_container);
        // The two investment blocks must be present before an article can be clicked.
        assertTrue(HomeTestSupport.waitFor(() -> investment.getChildCount() == 2));
        LoginInfoResult login = ApiFactory.getMasApi().login("wangwu", "888888", 1).toBlocking().first();
        UserHelper.getInstance(main.get()).saveLoginInfo(login);
        RecyclerView articles = (RecyclerView) investment.getChildAt(0).findViewById(R.id.rv_article_container);
        // The second article is locked before any password is given.
        assertEquals(View.VISIBLE, lockerOfSecond(articles));
        articles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(InvestmentUnlockActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<InvestmentUnlockActivity> unlock = Robolectric.buildActivity(InvestmentUnlockActivity.class, next).setup();
        try {
            EditText password = (EditText) unlock.get().findViewById(R.id.et_password);
            // A wrong password shows the failure toast and leaves the unlock activity open.
            password.setText("0000");
            unlock.get().findViewById(R.id.btn_confirm).performClick();
            assertTrue(HomeTestSupport.waitFor(() -> "密码错误，解锁失败".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(unlock.get().isFinishing());

            // The right password finishes the unlock activity and starts WebViewActivity.
            password.setText("8866");
            unlock.get().findViewById(R.id.btn_confirm).performClick();
            assertTrue(HomeTestSupport.waitFor(() -> unlock.get().isFinishing()));
            assertEquals(WebViewActivity.class.getName(), shadowOf(unlock.get()).getNextStartedActivity().getComponent().getClassName());
            // The unlock is stored under the block title and this number, and the home list then
            // redraws without the lock mark.
            assertTrue(InvestmentUnlockActivity.isUnlocked(main.get(), "名家专栏", 3002));
            assertTrue(HomeTestSupport.waitFor(() -> lockerOfSecond(articles) == View.GONE));
        } finally {
            unlock.pause().stop().destroy();
        }
    }

    @Test
    public void aCardOpensTheQuoteDetailWithItsChart() throws Exception {
        assertTrue("a price shown", HomeTestSupport.waitFor(() -> firstPrice().matches("[0-9.]+")));
        // Clicking the card's price section starts QuoteDetailActivity.
        firstCard().performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QuoteDetailActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<QuoteDetailActivity> detail = Robolectric.buildActivity(QuoteDetailActivity.class, next).setup();
        try {
            // The data provider for this code and the average line must finish its first load
            // before the chart can hold points.
            assertTrue(HomeTestSupport.waitFor(() -> DataProviderFactory.getDataProvider("PMEC.GDAG", LineType2.avg).isDataInitial()));
            // The chart is a child fragment with the tag "chart_view" inside the detail's first
            // fragment.
            ChartFragment chart = (ChartFragment) detail.get().getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("chart_view");
            assertNotNull(chart);
            assertTrue(DataProviderFactory.getDataProvider("PMEC.GDAG", LineType2.avg).getQuoteDatasWithQuotePrice().size() > 0);
            // under the chart, the day's information
            View page = detail.get().getSupportFragmentManager().getFragments().get(0).getView();
            // The title under the chart comes from a separate request, so it is polled as well.
            assertTrue(HomeTestSupport.waitFor(() -> "今日白银多空分析".equals(
                    ((TextView) page.findViewById(R.id.tv_title)).getText().toString())));
        } finally {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void eventsAfterTheHomeViewIsGoneFailNothing() throws Exception {
        android.support.v4.app.Fragment home = null;
        for (android.support.v4.app.Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment;
            }
        }
        // the view is made again with no category list kept yet, as on a first start (the stand-in's list came already)
        assertTrue(HomeTestSupport.waitFor(() -> firstPrice().matches("[0-9.]+")));
        // The category list is kept before being cleared, so it can be saved again below.
        java.util.List<Category> list = CategoryHelper.getCategoryList(main.get());
        // Both the stored preference and the static cache in CategoryHelper are cleared through
        // reflection, so the rebuilt view finds no category list.
        main.get().getSharedPreferences("quotation", 0).edit().remove("categories").commit();
        java.lang.reflect.Field kept = CategoryHelper.class.getDeclaredField("categories");
        kept.setAccessible(true);
        kept.set(null, null);
        // Detaching and then attaching makes the fragment build its view again.
        main.get().getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.get().getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // the host takes the view down (the fragment stays): the sign-in, the favourites' change and the list come after
        main.get().getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        // The log is cleared so only messages from the three inputs below are checked.
        ShadowLog.clear();
        EventBus.getDefault().post(new UserInfoEvent());
        EventBus.getDefault().post(new CategoriesChangedEvent());
        java.lang.reflect.Method save = CategoryHelper.class.getDeclaredMethod("saveCategories", android.content.Context.class, java.util.List.class, long.class);
        save.setAccessible(true);
        // Calls the private saveCategories with the kept list and 1L, the same path that saves a
        // newly arrived category list.
        save.invoke(null, main.get(), list, 1L);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            // EventBus logs a subscriber's failure under the tag "EventBus" with the subscriber's
            // class; no such message may name HomeFragment.
            assertFalse(item.msg, item.msg.contains(HomeFragment.class.getName()));
        }
    }
}
