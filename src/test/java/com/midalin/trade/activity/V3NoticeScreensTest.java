/*
 * Works the notice screens reached from the trade screen's info button. The query screen picks a
 * tab and starts the search, the list screen shows what came back, and a tapped row opens its
 * content. The last test reproduces what a new notice does: it stores the session's environment
 * and account key in a preference set and broadcasts, then checks that the menu label stays marked
 * until the notices are opened.
 */
package com.midalin.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.RequestParams;
import com.midalin.trade.R;
import com.midalin.trade.utils.PreferenceUtils;
import com.midalin.trade.view.V3PullDownView;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notices: the query, the list and a notice's content. */
@RunWith(RobolectricTestRunner.class)
public class V3NoticeScreensTest {

    @Test
    public void validNoticesListAndOpen() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.info_button).performClick();
        V3NoticeActivity query = V3Session.open(trade, V3NoticeActivity.class);
        // The expiry range is hidden on the default tab.
        assertEquals(View.GONE, query.lostLayout.getVisibility());
        query.findViewById(R.id.inquire_button).performClick();
        // progressDialog becoming null marks that the query reply has been handled, so the list
        // screen is opened only after that.
        V3Session.waitFor(() -> query.progressDialog == null);
        V3NoticeListActivity list = V3Session.open(query, V3NoticeListActivity.class);
        ListView rows = ((V3PullDownView) list.findViewById(R.id.pull_down_view)).getListView();
        // 9001 and 9002 are valid; 9003 expired
        assertEquals(2, rows.getAdapter().getCount());

        // Clicking the first row asks for its content, which is again awaited through
        // progressDialog.
        rows.performItemClick(null, 0, 0);
        V3Session.waitFor(() -> list.progressDialog == null);
        V3NoticeDetailOldActivity detail = V3Session.open(list, V3NoticeDetailOldActivity.class);
        assertEquals("关于调整白银交收时间的公告", ((TextView) detail.findViewById(R.id.publish_title_text)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.notice_content_text)).getText().toString().contains("15:30"));
    }

    @Test
    public void expiredNoticesTabShowsTheExpiryRange() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.info_button).performClick();
        V3NoticeActivity query = V3Session.open(trade, V3NoticeActivity.class);
        query.findViewById(R.id.due_notice_button).performClick();
        // The expired tab sets index 2 and shows the expiry range, and the list screen receives
        // the same index.
        assertEquals(2, query.index);
        assertEquals(View.VISIBLE, query.lostLayout.getVisibility());
        query.findViewById(R.id.inquire_button).performClick();
        V3Session.waitFor(() -> query.progressDialog == null);
        V3NoticeListActivity list = V3Session.open(query, V3NoticeListActivity.class);
        assertEquals(2, list.index);
    }

    @Test
    public void aNewNoticeMarksTheMenuUntilTheNoticesAreOpened() {
        V3TradeActivity trade = V3Session.login();
        Button info = (Button) trade.findViewById(R.id.info_button);
        assertEquals("公告", info.getText().toString());
        // what the heartbeat does on a new notice
        RequestParams params = CacheManager.getInstance().getRequestParams();
        // The key is the environment ID and account ID joined by a semicolon, the form the trade
        // screen checks.
        PreferenceUtils.putStringSetPref(trade, "spkey_notice_have_broad",
                new HashSet<String>(Collections.singleton(params.getEnvironmentId() + ";" + params.getAccountId())));
        trade.sendBrocast("v3HaveBraod");
        // Idling delivers the broadcast so the label can change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公告（新）", info.getText().toString());

        info.performClick();
        V3Session.open(trade, V3NoticeActivity.class);
        // Once the notice screen has been opened, showNoticeMark puts the plain label back.
        trade.showNoticeMark();
        assertEquals("公告", info.getText().toString());
    }
}
