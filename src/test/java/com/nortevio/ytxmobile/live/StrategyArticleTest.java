/*
 * Opens StrategyActivity for room 101, waits for its two strategies, scrolls the older one into
 * view and leaves the list two seconds at its end, checking that the count stays at two. It then
 * finds that row by title, taps its read-more link and opens the recorded ArticleDetailActivity
 * intent. The article's title, page title and WebView content must match the strategy.
 */
package com.nortevio.ytxmobile.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A room's strategies (StrategyActivity, bundle "roomInfo"), each listed once at the list's end; an article of them opens ArticleDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class StrategyArticleTest {

    @After
    public void tearDown() {
        LiveTestSupport.finish();
    }

    @Test
    public void aStrategyOpensItsArticle() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyActivity.class);
        intent.putExtra("roomInfo", FullLiveActivityTest.room101());
        final StrategyActivity activity = LiveTestSupport.open(StrategyActivity.class, intent);
        final SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.list);
        LiveTestSupport.await("the strategies", () -> list.getAdapter().getItemCount() == 2);
        // the experience article is the older one, below the open strategy
        RecyclerView recycler = list.getRecyclerView();
        // Scrolling makes the recycler bind position 1, so its row exists among the children
        // searched below.
        recycler.scrollToPosition(1);
        LiveTestSupport.await("the article row", () -> LiveTestSupport.texts(list).contains("操作心得"));
        // at the list's end it asks for the page after its last strategy: it brings no strategy twice
        final long until = System.currentTimeMillis() + 2000;
        // Works like a sleep, but the looper keeps being idled for the two seconds, so a repeated
        // page would be added before the count is read.
        LiveTestSupport.await("the next page", () -> System.currentTimeMillis() > until);
        assertEquals(2, list.getAdapter().getItemCount());
        View more = null;
        // Only rows currently attached are searched; if none has the title, more stays null and
        // the click below fails with a NullPointerException.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.tv_title);
            if (title != null && "操作心得".contentEquals(title.getText())) {
                more = row.findViewById(R.id.tv_look_more);
            }
        }
        more.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The intent must carry ArticleType.STRATEGY as its serializable liveType extra.
        assertEquals(ArticleDetailActivity.ArticleType.STRATEGY, next.getSerializableExtra("liveType"));

        ArticleDetailActivity article = LiveTestSupport.open(ArticleDetailActivity.class, next);
        assertEquals("操作心得", ((TextView) article.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("策略详情", ((TextView) article.findViewById(R.id.tv_ytx_title)).getText().toString());
        // The content is loaded with loadDataWithBaseURL, whose last call the WebView shadow
        // keeps; its data is the HTML searched.
        String html = shadowOf((android.webkit.WebView) article.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("控制仓位，严格止损。"));
    }
}
