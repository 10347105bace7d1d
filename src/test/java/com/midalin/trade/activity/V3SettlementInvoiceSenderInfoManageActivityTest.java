package com.midalin.trade.activity;

import static com.midalin.trade.activity.V3SettlementLogin.login;
import static com.midalin.trade.activity.V3SettlementLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.midalin.core.model.http.SendAddress;
import com.midalin.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A sender deleted through its row's swipe menu (and the confirm dialog) is gone from the list the
 * screen queries next.
 */
@RunWith(RobolectricTestRunner.class)
public class V3SettlementInvoiceSenderInfoManageActivityTest {

    @Test
    public void aDeletedSenderIsNoLongerListed() {
        login("100001", "123456");
        V3SettlementInvoiceSenderInfoManageActivity manage = Robolectric.buildActivity(
                V3SettlementInvoiceSenderInfoManageActivity.class).setup().visible().get();
        waitFor(() -> manage.mList.size() > 0 && manage.listView.getChildCount() > 0);
        int before = manage.mList.size();
        SendAddress first = manage.mList.get(0);

        manage.listView.openMenu(0);
        ViewGroup row = (ViewGroup) manage.listView.getChildAt(0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(0, manage.deleteIndex);
        manage.mDialog.findViewById(R.id.btn_left).performClick();

        waitFor(() -> manage.mList.size() == before - 1);
        for (SendAddress left : manage.mList) {
            assertTrue(!left.getId().equals(first.getId()));
        }
    }
}
