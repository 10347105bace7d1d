/*
 * Exercises SuperRecyclerView and BaseRecyclerAdapter under Robolectric. A minimal RowAdapter
 * supplies fixed-height text rows, and the tests lay the views out at 480 by 800 pixels and idle
 * the main looper so that posted layout and scroll work runs before the assertions. They cover
 * which of the progress, empty and list views is visible as data arrives, and how often the more
 * listener fires at the end of the list. They also cover the adapter's own load-more callback and
 * the extra loading row it places after the items.
 */
package com.nortevio.superrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperRecyclerViewTest {
    /**
     * A fresh activity per test, built by setUp, to host the views.
     */
    private Activity activity;

    /**
     * Rows are 100 pixels tall, so 20 rows (2000 pixels) overflow the 800-pixel height while 3
     * rows fit with room to spare.
     */
    static class RowAdapter extends BaseRecyclerAdapter<String> {
        RowAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /**
     * Records the overall item count of each onMoreAsked call, so tests can count the calls and
     * check the totals.
     */
    static class Asks implements OnMoreListener {
        final List<Integer> totals = new ArrayList<>();

        @Override
        public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
            totals.add(overallItemsCount);
        }
    }

    /**
     * Builds count labels numbered from the given start; for example, rows(20, 20) gives "row 20"
     * through "row 39".
     */
    private static List<String> rows(int from, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            rows.add("row " + i);
        }
        return rows;
    }

    /**
     * Measures and lays out at exactly 480 by 800, then idles the main looper so that work posted
     * during layout has run.
     */
    private static void layout(SuperRecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsProgressThenEmptyThenTheList() {
        SuperRecyclerView view = new SuperRecyclerView(activity);
        activity.setContentView(view);
        // Before any adapter or data arrives, the progress view is showing.
        assertEquals(View.VISIBLE, view.getProgressView().getVisibility());

        RowAdapter adapter = new RowAdapter(activity);
        view.setAdapter(adapter);
        // An empty data set hides the progress view and shows the empty view.
        adapter.setData(new ArrayList<String>());
        assertEquals(View.GONE, view.getProgressView().getVisibility());
        assertEquals(View.VISIBLE, view.getEmptyView().getVisibility());

        // Non-empty data then hides the empty view and shows the swipe-to-refresh container.
        adapter.setData(rows(0, 3));
        assertEquals(View.GONE, view.getEmptyView().getVisibility());
        assertEquals(View.VISIBLE, view.getSwipeToRefresh().getVisibility());
    }

    @Test
    public void scrolledToTheEndItAsksForMoreOnceUntilTheItemsChange() {
        SuperRecyclerView view = new SuperRecyclerView(activity);
        activity.setContentView(view);
        RowAdapter adapter = new RowAdapter(activity);
        view.setAdapter(adapter);
        Asks asks = new Asks();
        view.setMoreListener(asks);
        adapter.setData(rows(0, 20));
        layout(view);
        // Laying out the first 20 rows does not ask for more.
        assertTrue(asks.totals.isEmpty());

        // The large scroll reaches the end of the list. The further 100-pixel scroll must not ask
        // a second time, so exactly one call, with total 20, is expected.
        view.getRecyclerView().scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        view.getRecyclerView().scrollBy(0, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, asks.totals.size());
        assertEquals(20, (int) asks.totals.get(0));

        // With 20 more rows the item count becomes 40, which lets the next scroll to the end ask
        // again, this time with 40.
        adapter.addData(rows(20, 20));
        layout(view);
        view.getRecyclerView().scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, asks.totals.size());
        assertEquals(40, (int) asks.totals.get(1));
    }

    @Test
    public void adapterAsksItsListenerWhenItsLastItemIsShown() {
        // A plain RecyclerView with a vertical LinearLayoutManager, so the adapter's load-more
        // callback is tested without SuperRecyclerView.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        activity.setContentView(list);
        RowAdapter adapter = new RowAdapter(activity);
        final List<Integer> pages = new ArrayList<>();
        adapter.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(int total, int position) {
                pages.add(total);
            }
        });
        list.setAdapter(adapter);
        adapter.setData(rows(0, 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // All three 100-pixel rows fit in 800 pixels, so the first layout shows the last item and
        // the adapter reports a total of 3 once.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages.size());
        assertEquals(3, (int) pages.get(0));
        // the loading row follows the items (the adapters read getItemCount() - 2 as their last item)
        assertEquals(4, adapter.getItemCount());

        // A second layout pass over the same data shows the last item again but must not report
        // another page.
        list.requestLayout();
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages.size());

        // the first item comes with the loading row, and the only item goes with it
        adapter.setData(new ArrayList<String>());
        ShadowLooper.idleMainLooper();
        // addItem inserts at position 0 of the empty list.
        adapter.addItem("row 0", 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());
        adapter.removeItem(0);
        ShadowLooper.idleMainLooper();
        // Once the only item is removed, the list has no children at all.
        assertEquals(0, list.getChildCount());
    }
}
