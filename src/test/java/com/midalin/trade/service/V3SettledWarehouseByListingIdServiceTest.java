/*
 * Logs in through V3LoginActivity's form and then runs V3SettledWarehouseByListingIdService for
 * listing 301. The service reads the static listingId, so it is set before create() and reset to
 * empty in finally, where the service is also destroyed. The test waits until the cache's
 * warehouse choice holds two specs, then checks that there are two voucher entries whose settled
 * counts add up to more than zero.
 */
package com.midalin.trade.service;

import static com.midalin.trade.MidalinTradeV3Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BinaryEntry;
import com.midalin.trade.R;
import com.midalin.trade.activity.V3LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;


import standin.StandIns;

/**
 * While the network is up, the warehouse service polls the listing's vouchers per warehouse and,
 * when their number changes, fetches the listing's warehouses for the warehouse choice.
 */
@RunWith(RobolectricTestRunner.class)
public class V3SettledWarehouseByListingIdServiceTest {

    @Test
    public void pollsTheListingsVouchersAndWarehouses() {
        StandIns.startAll();
        CacheManager.getInstance().clear();
        V3LoginActivity login = Robolectric.buildActivity(V3LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edit)).setText("100001");
        ((EditText) login.findViewById(R.id.password_edit)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishing marks a completed login, so the service starts with a
        // session.
        waitFor(login::isFinishing);

        // Set before create() because the service reads this static field for the listing it
        // polls.
        V3SettledWarehouseByListingIdService.listingId = "301";
        ServiceController<V3SettledWarehouseByListingIdService> service =
                Robolectric.buildService(V3SettledWarehouseByListingIdService.class).create();
        try {
            CacheManager cache = CacheManager.getInstance();
            // specList is waited on first, and the voucher entries are checked only after it holds
            // two specs.
            waitFor(() -> cache.getWarehouseSelectInfo().getSpecList() != null
                    && cache.getWarehouseSelectInfo().getSpecList().size() == 2);
            assertEquals(2, cache.getBinaryEntries().getEntries().size());
            int vouchers = 0;
            for (BinaryEntry entry : cache.getBinaryEntries().getEntries()) {
                vouchers += entry.getSettledCount();
            }
            assertTrue(vouchers > 0);
        } finally {
            service.destroy();
            V3SettledWarehouseByListingIdService.listingId = "";
        }
    }
}
