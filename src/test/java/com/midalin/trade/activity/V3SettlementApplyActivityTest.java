package com.midalin.trade.activity;

import static com.midalin.trade.activity.V3SettlementLogin.login;
import static com.midalin.trade.activity.V3SettlementLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A delisting and settlement apply, opened from its listing and made the way the apply screen leads (warehouse picked, online,
 * remind and risk alert confirmed), is a new order in the next settlement list query.
 */
@RunWith(RobolectricTestRunner.class)
public class V3SettlementApplyActivityTest {

    @Test
    public void anApplicationIsListedByTheNextSettlementQuery() {
        login("100001", "123456");
        int before = settlementCount();

        V3ListingFilterActivity listings = Robolectric.buildActivity(V3ListingFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V3ListingFilterActivity.class).putExtra("isFrom", 3))
                .setup().get();
        waitFor(() -> listings.listView.getAdapter() != null);
        int row = 0;
        while (!"301".equals(((String[]) listings.listView.getAdapter().getItem(row))[0])) {
            row++;
        }
        listings.listView.performItemClick(null, row, row);
        Intent start = shadowOf(listings).getNextStartedActivity();
        assertEquals("301", start.getStringExtra("listingId"));
        V3SettlementApplyActivity apply = Robolectric.buildActivity(V3SettlementApplyActivity.class, start).setup().get();
        waitFor(() -> ((TextView) apply.findViewById(R.id.tv_delisting_amount)).getText().length() > 0);
        apply.findViewById(R.id.rlayout_select_settled_warehouse).performClick();
        Intent select = shadowOf(apply).getNextStartedActivity();
        assertEquals(V3SettlementWarehouseSelectActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(apply).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("warehouseId", "401").putExtra("brandId", "1"));
        ((EditText) apply.findViewById(R.id.edit_settled_amount)).setText("2");
        apply.findViewById(R.id.tv_online).performClick();
        ((EditText) apply.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) apply.findViewById(R.id.edit_tel)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.edit_identitycard)).setText("310101199001010011");
        apply.findViewById(R.id.btn_delist_settle).performClick();
        apply.mDialog.findViewById(R.id.btn_left).performClick();
        apply.mRiskDialog.findViewById(R.id.btn_left).performClick();
        waitFor(apply::isFinishing);

        assertEquals(before + 1, settlementCount());
    }

    private static int settlementCount() {
        V3SettlementListQueryListActivity list = Robolectric.buildActivity(V3SettlementListQueryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V3SettlementListQueryListActivity.class)).setup().get();
        waitFor(() -> list.adapter != null);
        return ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount();
    }
}
