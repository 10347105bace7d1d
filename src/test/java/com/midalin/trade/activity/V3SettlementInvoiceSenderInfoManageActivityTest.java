/*
 * Deletes the first sender through its row's swipe menu and the confirm dialog. The test checks
 * that the next query no longer lists that sender's id. It then opens an invoice payment detail
 * applied with that sender and checks that the detail still names the deleted sender's id.
 */
package com.midalin.trade.activity;

import static com.midalin.trade.activity.V3SettlementLogin.login;
import static com.midalin.trade.activity.V3SettlementLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.midalin.core.model.http.SendAddress;
import com.midalin.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sender deleted through its row's swipe menu (and the confirm dialog) is gone from the list the
 * screen queries next; an invoice applied with it still shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class V3SettlementInvoiceSenderInfoManageActivityTest {

    @Test
    public void aDeletedSenderIsNoLongerListed() {
        login("100001", "123456");
        // The screen is made visible so the list lays out its rows; openMenu and getChildAt need
        // those row views.
        V3SettlementInvoiceSenderInfoManageActivity manage = Robolectric.buildActivity(
                V3SettlementInvoiceSenderInfoManageActivity.class).setup().visible().get();
        waitFor(() -> manage.mList.size() > 0 && manage.listView.getChildCount() > 0);
        int before = manage.mList.size();
        // The first sender is kept so its id can be looked for after the delete.
        SendAddress first = manage.mList.get(0);

        // openMenu shows the swipe menu of row 0, and the first child of the row's second part is
        // the button clicked next.
        manage.listView.openMenu(0);
        ViewGroup row = (ViewGroup) manage.listView.getChildAt(0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The menu click only records which row to delete; the delete happens after the dialog's
        // confirm.
        assertEquals(0, manage.deleteIndex);
        manage.mDialog.findViewById(R.id.btn_left).performClick();

        // The list drops to one fewer only when the query after the delete has come back.
        waitFor(() -> manage.mList.size() == before - 1);
        // No sender left in the list may have the deleted sender's id.
        for (SendAddress left : manage.mList) {
            assertTrue(!left.getId().equals(first.getId()));
        }

        // the invoice need applied with it (the seed's 31) keeps it
        V3SettlementInvoicePaymentDetailActivity detail = Robolectric.buildActivity(V3SettlementInvoicePaymentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V3SettlementInvoicePaymentDetailActivity.class).putExtra("sid", "31"))
                .setup().get();
        waitFor(() -> detail.listView.getAdapter() != null);
        // The detail screen keeps its result in a static field, and its sender must still be the
        // deleted one.
        assertEquals(first.getId(), V3SettlementInvoicePaymentDetailActivity.detail.getSendInfo().getId());
    }
}
