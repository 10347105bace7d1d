/*
 * Opens every screen reachable from the settlement menu, by the clicks and row taps a user would
 * make, and checks that each list gets rows. A second test checks the status text of a lading bill
 * row. The helpers work as a chain: click presses a view and opens the started screen, row taps a
 * list row and opens what it starts, and rows waits until a list is filled. Each helper takes the
 * started intent as it opens it, so the next click on the same screen finds only its own intent.
 */
package com.midalin.trade.activity;

import static com.midalin.trade.activity.V3SettlementLogin.login;
import static com.midalin.trade.activity.V3SettlementLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.midalin.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the settlement menu, each screen opens the way its listeners lead: the queries open their
 * lists with the stand-in's records, a row opens its detail, the details open their flows.
 */
@RunWith(RobolectricTestRunner.class)
public class V3SettlementManageActivityTest {

    /**
     * The class is looked up from the intent's component name; a name that does not load becomes
     * an AssertionError with the cause, so the test fails and is not reported as an error.
     */
    @SuppressWarnings("unchecked")
    static Activity open(Intent i) {
        Class<? extends Activity> c;
        try {
            c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // visible() is needed so lists lay out, which rows and row rely on.
        return Robolectric.buildActivity(c, i).setup().visible().get();
    }

    /**
     * Returns null when the click starts no activity, as the sign contract click below may;
     * callers that ignore the result only check that the click does not throw.
     */
    static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : open(next);
    }

    /**
     * The wait needs at least one row, so an empty reply fails through waitFor; the count it
     * returns is always one or more.
     */
    static int rows(Activity a) {
        ListView lv = (ListView) a.findViewById(R.id.list_view);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        ListAdapter ad = lv.getAdapter();
        return ad.getCount();
    }

    /**
     * Taps row pos with an item id of 0 and waits, using peek so nothing is taken, until a screen
     * has been started. getNextStartedActivity then takes that intent.
     */
    static Activity row(Activity a, int pos) {
        ListView lv = (ListView) a.findViewById(R.id.list_view);
        lv.performItemClick(null, pos, 0);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return open(shadowOf(a).getNextStartedActivity());
    }

    /**
     * The first menu row opens the settlement list query. Its list's first row opens a detail, and
     * once that detail's model has loaded, the capital flow button is pressed.
     */
    @Test
    public void everyScreenOpensTheWayItsListenersLeadAndShowsTheStandInsRecords() {
        login("100001", "123456");
        Activity manage = Robolectric.buildActivity(V3SettlementManageActivity.class).setup().get();
        Activity q = click(manage, R.id.rlayout_settlement_list_query);
        Activity list = click(q, R.id.query_button);
        rows(list);
        Activity detail = row(list, 0);
        waitFor(() -> ((V3SettlementListDetailActivity) detail).mSettlementDetailModel != null);
        // The capital flow click is not opened, so the test only checks that it does not throw.
        detail.findViewById(R.id.btn_capital_flow).performClick();

        Activity wq = click(manage, R.id.rlayout_warehouse_list_query);
        Activity wl = click(wq, R.id.query_button);
        rows(wl);
        Activity wd = row(wl, 0);
        waitFor(() -> ((V3SettledWarehouseReceiptDetailActivity) wd).mReceiptDetailQueryModel != null);
        // The warehouse receipt flow opens only after the detail's model has arrived, and that
        // flow must list rows.
        Activity wf = click(wd, R.id.btn_seek_warehouse_receipt_flow);
        rows(wf);

        Activity lq = click(manage, R.id.rlayout_lading_bill_query);
        Activity ll = click(lq, R.id.query_button);
        rows(ll);
        Activity ld = row(ll, 0);
        // The lading bill detail is itself a list and must have rows.
        rows(ld);

        Activity acc = click(manage, R.id.rlayout_settlement_account_info);
        rows(acc);

        Activity cap = click(manage, R.id.rlayout_settlement_money_manage);
        // The sign contract result is ignored, whether or not it starts a screen.
        click(cap, R.id.rl_sign_contract);
        Activity fq = click(cap, R.id.rl_settlement_bank_fund_flow);
        Activity fl = click(fq, R.id.confirm_btn);
        rows(fl);
        row(fl, 0);
        Activity rq = click(cap, R.id.rl_receipt_check_code);
        Activity rl = click(rq, R.id.confirm_btn);
        // The receipt list keeps its own model list and list view, so it is cast to reach them.
        V3SettlementCapitalBankFundReceiptQueryListActivity receipts = (V3SettlementCapitalBankFundReceiptQueryListActivity) rl;
        waitFor(() -> receipts.mFlowQueryModelList.size() > 0);
        // a row per receipt, none after them while no more pages follow
        assertEquals(receipts.mFlowQueryModelList.size(), receipts.mListView.getAdapter().getCount());
        // pulled to refresh, the list lays out again before the first page comes back
        receipts.onRefresh();
        // Laying the list out right after the refresh, before the first page comes back, must not
        // throw.
        receipts.mListView.layout(0, 0, receipts.mListView.getWidth(), receipts.mListView.getHeight());
        // The model list must fill again after the refresh.
        waitFor(() -> receipts.mFlowQueryModelList.size() > 0);

        Activity inv = click(manage, R.id.rlayout_settlement_invoice_manage);
        Activity ap = click(inv, R.id.llayout_content1);
        Activity apl = click(ap, R.id.query_button);
        rows(apl);
        Activity as = click(inv, R.id.llayout_content2);
        Activity asl = click(as, R.id.query_button);
        rows(asl);
        Activity pl = click(inv, R.id.llayout_content3);
        rows(pl);
        Activity pd = row(pl, 0);
        rows(pd);
        // The common button on the payment detail opens another list that must have rows.
        Activity ands = click(pd, R.id.btn_common);
        rows(ands);
        // The last two invoice entries are only clicked; whatever they start is not opened.
        click(inv, R.id.llayout_content4);
        click(inv, R.id.llayout_content5);

        // The delist settle row must start a screen, so a null result fails here.
        Activity del = click(manage, R.id.rlayout_delist_settle);
        assertTrue(del != null);
    }

    @Test
    public void ladingBillRowShowsItsStatusName() {
        login("100001", "123456");
        Activity manage = Robolectric.buildActivity(V3SettlementManageActivity.class).setup().get();
        Activity list = click(click(manage, R.id.rlayout_lading_bill_query), R.id.query_button);
        rows(list);
        ListView lv = (ListView) list.findViewById(R.id.list_view);
        // Position 0 is used for the first row, so this list has no header views.
        View row = lv.getAdapter().getView(0, null, lv);
        // the stand-in's bill has status 1
        assertEquals("待提货", ((TextView) row.findViewById(R.id.tv_lading_bill_status)).getText().toString());
    }
}
