/*
 * Selects every report type in turn on the report query screen and checks the screen each type
 * opens and its record count. For some types it also checks the row layout. The SCREENS, RECORDS
 * and FIELDS arrays are indexed by the type's position in the query's type list, so they must stay
 * in the same order as that list. Other tests open a row's detail from the trade report and from
 * the funds report, and check that a start date after the end date starts no screen.
 */
package com.midalin.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report query and the report screens it opens, each with the records the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class V3ReportScreensTest {

    /**
     * One entry per report type, in popup order; several types share the settled detail base
     * screen, so an open call checks only the class and not which of those types is shown.
     */
    private static final Class<?>[] SCREENS = { V3ReportTurnoverQueryListActivity.class,
            V3ReportHoldDetailQueryListActivity.class, V3ReportSettledDetailBaseActivity.class,
            V3ReportSettledDetailBaseActivity.class, V3ReportSettledHoldingSettlementDetailQueryListActivity.class,
            V3ReportSettledDetailBaseActivity.class, V3ReportSettledDetailBaseActivity.class,
            V3ReportSettledDetailBaseActivity.class, V3ReportSettledStorageChargesSumActivity.class,
            V3ReportSettledStorageChargesDetailActivity.class, V3ReportSettledDetailBaseActivity.class };
    /**
     * Expected record count per type, shown as the screen's total; for example, type 3 expects the
     * line 共 2 条.
     */
    private static final int[] RECORDS = { 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1 };
    /** The fields the parser reads of a record of the reports shown field by field (交收单, 客户资金统计, 客户出入金, 结算账户资金明细). */
    private static final int[] FIELDS = { 0, 0, 0, 0, 0, 10, 13, 6, 0, 0, 14 };

    @Test
    public void eachReportTypeOpensItsScreenWithTheRecords() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.report_button).performClick();
        V3ReportQueryActivity query = V3Session.open(trade, V3ReportQueryActivity.class);
        // All eleven types run on the one query screen, and each open takes the intent that this
        // pass's query click started.
        for (int type = 0; type < SCREENS.length; type++) {
            // Calling the popup listener at position type selects that type exactly as a tap on
            // the popup would, and it relabels the type button.
            new ReportQueryPopupItemClickListener(query, 1, query.queryTypeStrs).onItemClick(null, null, type, type);
            assertEquals(query.queryTypeStrs[type], query.report_type_btn.getText().toString());
            query.findViewById(R.id.query_button).performClick();
            @SuppressWarnings("unchecked")
            Activity report = V3Session.open(query, (Class<Activity>) SCREENS[type]);
            TextView count = (TextView) report.findViewById(R.id.txvsumnumber);
            // The wait also ends when the screen finishes or a toast appears, so a report that
            // fails fast makes the next assertions fail with its type in the message instead of
            // waiting until timeout.
            V3Session.waitFor(() -> count.getText().length() > 0 || report.isFinishing()
                    || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            // A toast stays the latest until another one is shown, so a toast raised by one type
            // also fails every later type in the loop.
            assertEquals("report " + type + " toast", null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals("report " + type, "共 " + RECORDS[type] + " 条", count.getText().toString());
            // A count of 0 skips the row check; for example, type 6 with 13 fields must show 14
            // rows.
            if (FIELDS[type] > 0) {
                // a separator row, then a row per field
                assertEquals("report " + type, 1 + FIELDS[type], ((V3ReportListActivity) report).listView.getAdapter().getCount());
            }
            // Type 2 is checked on its first data row, whose second text must begin with the
            // expected date prefix.
            if (type == 2) {
                ListView list = ((V3ReportListActivity) report).listView;
                // The first data row is at the position just after any header views, so with one
                // header it is position 1.
                View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
                assertTrue(((TextView) row.findViewById(R.id.text2)).getText().toString().startsWith("2026-12-1"));
            }
        }
    }

    /**
     * With no type selected, the query opens the trade report list, and its first record opens a
     * detail keyed by close number.
     */
    @Test
    public void aTradeReportRowOpensItsDetail() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.report_button).performClick();
        V3ReportQueryActivity query = V3Session.open(trade, V3ReportQueryActivity.class);
        query.findViewById(R.id.query_button).performClick();
        V3ReportTurnoverQueryListActivity list = V3Session.open(query, V3ReportTurnoverQueryListActivity.class);
        // The wait needs more than one row, because a lone header row would pass a plain null
        // check.
        V3Session.waitFor(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() > 1);
        // row 0 is the header
        list.listView.performItemClick(null, 1, 1);
        V3ReportQueryListDetailActivity detail = V3Session.open(list, V3ReportQueryListDetailActivity.class);
        assertTrue(V3QueryScreensTest.hasRow((ListView) detail.findViewById(R.id.list_view), "CloseNo", "6001"));
    }

    /**
     * Type 2 opens the funds report, and its first day opens a detail with one row per value.
     */
    @Test
    public void aFundsStatusDayOpensItsValues() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.report_button).performClick();
        V3ReportQueryActivity query = V3Session.open(trade, V3ReportQueryActivity.class);
        new ReportQueryPopupItemClickListener(query, 1, query.queryTypeStrs).onItemClick(null, null, 2, 2);
        query.findViewById(R.id.query_button).performClick();
        V3ReportSettledDetailBaseActivity list = V3Session.open(query, V3ReportSettledDetailBaseActivity.class);
        V3Session.waitFor(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() > 1);
        // row 0 is the header
        list.listView.performItemClick(null, 1, 1);
        V3ReportQueryListDetailActivity detail = V3Session.open(list, V3ReportQueryListDetailActivity.class);
        ListView rows = (ListView) detail.findViewById(R.id.list_view);
        // the date and the 32 values its parser reads
        assertEquals(33, rows.getAdapter().getCount());
        // One of those rows must be the risk rate with the expected value.
        assertTrue(V3QueryScreensTest.hasRow(rows, "RiskRate", "274.6"));
    }

    /**
     * Sets a start date years ahead and checks that the query click then opens nothing.
     */
    @Test
    public void aStartAfterTheEndIsRefused() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.report_button).performClick();
        V3ReportQueryActivity query = V3Session.open(trade, V3ReportQueryActivity.class);
        // The month argument is zero-based, as in DatePickerDialog, so 0 is the first month.
        new ReportQueryDateSetListener(query, query.startText).onDateSet(null, 2030, 0, 1);
        query.findViewById(R.id.query_button).performClick();
        // A null next intent means the query refused to start any list screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(query).getNextStartedActivity());
    }
}
