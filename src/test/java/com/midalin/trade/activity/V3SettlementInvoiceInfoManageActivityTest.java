/*
 * Adds an invoice info from the manage screen and checks that the list then holds one more entry.
 * The add screen is built from the intent the add button started. Its fields are filled by
 * resource name, then it is confirmed through its risk dialog. Its OK result is handed back to the
 * manage screen by hand, and the new entry must be last in the list.
 */
package com.midalin.trade.activity;

import static com.midalin.trade.activity.V3SettlementLogin.login;
import static com.midalin.trade.activity.V3SettlementLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.midalin.core.model.http.InvoiceInfo;
import com.midalin.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An invoice info added from the manage screen's add button is in the list when the add screen
 * comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class V3SettlementInvoiceInfoManageActivityTest {

    @Test
    public void anAddedInvoiceInfoIsListed() {
        login("100001", "123456");
        V3SettlementInvoiceInfoManageActivity manage = Robolectric.buildActivity(
                V3SettlementInvoiceInfoManageActivity.class).setup().get();
        // The wait needs a non-empty list, so the count taken before the add comes from a loaded
        // reply and not an empty adapter.
        waitFor(() -> manage.adapter.getCount() > 0);
        int before = manage.adapter.getCount();

        manage.findViewById(R.id.btn_add_invoice_info).performClick();
        Intent add = shadowOf(manage).getNextStartedActivity();
        V3SettlementInvoiceInfoAddActivity addActivity = Robolectric.buildActivity(
                V3SettlementInvoiceInfoAddActivity.class, add).setup().get();
        // Pairs of a view id name and the text to type into that view.
        String[][] fields = { { "edit_company_name", "杭州某实业有限公司" }, { "edit_taxpayer_registration_id", "91330000000000003Z" },
                { "edit_address", "杭州市西湖区" }, { "edit_tel", "0571-80000000" }, { "edit_open_account_bank", "某银行杭州分行" },
                { "edit_account_id", "6222000000000011" } };
        for (String[] field : fields) {
            // getIdentifier returns 0 for an unknown name, so every name here must be an id in the
            // app's resources.
            int id = addActivity.getResources().getIdentifier(field[0], "id", addActivity.getPackageName());
            ((EditText) addActivity.findViewById(id)).setText(field[1]);
        }
        // The confirm button shows mRiskDialog, and its left button sends the add.
        addActivity.findViewById(R.id.btn_confirm).performClick();
        addActivity.mRiskDialog.findViewById(R.id.btn_left).performClick();
        waitFor(addActivity::isFinishing);
        // The add screen must have set RESULT_OK before it finished.
        assertEquals(Activity.RESULT_OK, shadowOf(addActivity).getResultCode());
        // Robolectric does not pass a result between activities built on their own, so the test
        // delivers it to the manage screen, which then queries again.
        shadowOf(manage).receiveResult(add, Activity.RESULT_OK, null);

        waitFor(() -> manage.adapter.getCount() == before + 1);
        // The new entry is appended, so it sits at index before, just after the old ones.
        InvoiceInfo added = manage.adapter.itemAt(before);
        assertEquals("杭州某实业有限公司", added.getCompanyName());
        assertEquals("0", added.getStatus());
    }
}
