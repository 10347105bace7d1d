/*
 * Checks that a delisting and settlement apply becomes a new settlement order. The test counts the
 * settlement list before the apply, then opens the listing filter screen and clicks listing 301 to
 * get the apply screen's intent. It then starts the warehouse service by hand and drives the apply
 * screen through its dialogs. Finally it counts the list again and opens the newest row's detail.
 * The apply screen is only created until the service exists, and the service is destroyed even
 * when the apply fails.
 */
package com.midalin.trade.activity;

import static com.midalin.trade.activity.V3SettlementLogin.login;
import static com.midalin.trade.activity.V3SettlementLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.trade.R;
import com.midalin.trade.service.V3SettledWarehouseByListingIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * A delisting and settlement apply, opened from its listing (the screen shows the day's amount the listing may still
 * settle) and made the way the apply screen leads (warehouse picked, online, remind and risk alert confirmed), is a
 * new order in the next settlement list query, whose detail shows what was applied for.
 */
@RunWith(RobolectricTestRunner.class)
public class V3SettlementApplyActivityTest {

    /**
     * The count is taken from a fresh list before the apply, so the later count of before plus one
     * shows exactly one new order.
     */
    @Test
    public void anApplicationIsListedByTheNextSettlementQuery() {
        login("100001", "123456");
        int before = settlements().listView.getAdapter().getCount();

        // The listing screen is built directly with isFrom set to 3; its row click below must
        // start an intent that carries listingId.
        V3ListingFilterActivity listings = Robolectric.buildActivity(V3ListingFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V3ListingFilterActivity.class).putExtra("isFrom", 3))
                .setup().get();
        waitFor(() -> listings.listView.getAdapter() != null);
        // The loop has no bound, so the listings must contain 301 or the scan runs off the end of
        // the adapter.
        int row = 0;
        while (!"301".equals(((String[]) listings.listView.getAdapter().getItem(row))[0])) {
            row++;
        }
        listings.listView.performItemClick(null, row, row);
        Intent start = shadowOf(listings).getNextStartedActivity();
        assertEquals("301", start.getStringExtra("listingId"));
        // The screen is only created here, so the warehouse service can be built before the screen
        // is started and its replies arrive.
        ActivityController<V3SettlementApplyActivity> screen = Robolectric.buildActivity(V3SettlementApplyActivity.class, start).create();
        // the screen starts the warehouse service at once; the system makes it before the screen's replies come
        assertTrue(shadowOf(screen.get()).getAllStartedServices().stream().anyMatch(service ->
                V3SettledWarehouseByListingIdService.class.getName().equals(service.getComponent().getClassName())));
        // Robolectric records a started service but does not run it, so the test creates the
        // service itself.
        ServiceController<V3SettledWarehouseByListingIdService> service =
                Robolectric.buildService(V3SettledWarehouseByListingIdService.class).create();
        // The finally block destroys the service even when the apply fails, so it does not stay
        // alive after this test.
        try {
            apply(screen.start().resume().visible().get());
        } finally {
            service.destroy();
        }

        // A newly built list queries again, so the new order is counted.
        V3SettlementListQueryListActivity list = settlements();
        assertEquals(before + 1, list.listView.getAdapter().getCount());
        // the newest first: its detail shows what was applied for
        V3SettlementListDetailActivity detail = (V3SettlementListDetailActivity) V3SettlementManageActivityTest.row(list, 0);
        // The detail model arrives with a reply, so its fields are read only after this wait.
        waitFor(() -> detail.mSettlementDetailModel != null);
        assertEquals("30", detail.mSettlementDetailModel.getWeight());
        assertEquals("国标银锭", detail.mSettlementDetailModel.getBrand());
    }

    /** Shows the day's amount the listing may still settle, then applies for 2 at warehouse 401. */
    private static void apply(V3SettlementApplyActivity apply) {
        // The delisting amount and the surplus are filled by replies; the wait needs the surplus
        // to be whole digits, so a placeholder text does not end it.
        TextView delisting = (TextView) apply.findViewById(R.id.tv_delisting_amount);
        TextView surplus = (TextView) apply.findViewById(R.id.tv_apply_settled_surplus_amount);
        waitFor(() -> delisting.getText().length() > 0 && surplus.getText().toString().matches("[0-9]+"));
        // Equal amounts mean nothing of the listing has been settled yet that day.
        assertEquals(delisting.getText().toString(), surplus.getText().toString());
        // The select click only records the warehouse screen's intent, and the test checks that
        // this intent is for that screen.
        apply.findViewById(R.id.rlayout_select_settled_warehouse).performClick();
        Intent select = shadowOf(apply).getNextStartedActivity();
        assertEquals(V3SettlementWarehouseSelectActivity.class.getName(), select.getComponent().getClassName());
        // receiveResult delivers the warehouse selection straight back, as if warehouse 401 with
        // brand 1 had been picked, without running the selection screen.
        shadowOf(apply).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("warehouseId", "401").putExtra("brandId", "1"));
        ((EditText) apply.findViewById(R.id.edit_settled_amount)).setText("2");
        // The online choice is made before the contact fields are filled, and the name, phone and
        // ID card follow.
        apply.findViewById(R.id.tv_online).performClick();
        ((EditText) apply.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) apply.findViewById(R.id.edit_tel)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.edit_identitycard)).setText("310101199001010011");
        // The apply button shows the remind dialog, whose left button then shows the risk dialog,
        // so the two confirms must run in this order.
        apply.findViewById(R.id.btn_delist_settle).performClick();
        apply.mDialog.findViewById(R.id.btn_left).performClick();
        apply.mRiskDialog.findViewById(R.id.btn_left).performClick();
        // The screen finishes only after the apply reply, so the next list query sees the new
        // order.
        waitFor(apply::isFinishing);
    }

    /**
     * Builds a new settlement list each time it is called, so every call runs its own query; it
     * returns once the adapter is set.
     */
    private static V3SettlementListQueryListActivity settlements() {
        V3SettlementListQueryListActivity list = Robolectric.buildActivity(V3SettlementListQueryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V3SettlementListQueryListActivity.class)).setup().get();
        waitFor(() -> list.adapter != null);
        return list;
    }
}
