/*
 * Takes one price alert of PMEC.GDAG for the device "dev-w" through the WarningSettingApi calls in
 * order: add, update, switch off, list, delete, then list again. Each call is awaited through a
 * TestSubscriber. Every later call reuses the id that the add returned, so the order of the calls
 * cannot change.
 */
package com.nortevio.ytxmobile.home.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.TestParameters;
import com.nortevio.data.WarningSetting;
import com.nortevio.data.WarningSettingParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;
import standin.StandIns;

/**
 * A price alert of a category is added, changed, stopped and deleted through WarningSettingApi the way
 * WarningSettingFragment calls it (JSON bodies that the interceptor completes), and the device's list follows.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningSettingApiTest {
    private static <T> T await(rx.Observable<T> o) {
        TestSubscriber<T> s = new TestSubscriber<>();
        o.subscribe(s);
        s.awaitTerminalEvent(20, TimeUnit.SECONDS);
        s.assertNoErrors();
        // Returns null when the observable completes without emitting; the delete call's result is
        // ignored, so that case is harmless there.
        return s.getOnNextEvents().isEmpty() ? null : s.getOnNextEvents().get(0);
    }

    @Test
    public void alertIsAddedChangedStoppedAndDeleted() {
        StandIns.startAll();
        TestParameters.init(() -> null, () -> "dev-w");
        WarningSetting added = await(ApiFactory.getWarningSettingApi().saveWarningSetting(new WarningSettingParam.Add("dev-w", "PMEC.GDAG", 3850, 3900)));
        assertEquals(3900, added.priceTarget, 0);
        // The update sends the new target 3950, and the returned alert must show it.
        WarningSetting changed = await(ApiFactory.getWarningSettingApi().updateWarningSetting(added.id, new WarningSettingParam.Update("dev-w", 3850, 3950)));
        assertEquals(3950, changed.priceTarget, 0);
        // The switch sends false, and the returned alert must be closed rather than removed.
        WarningSetting off = await(ApiFactory.getWarningSettingApi().switchStatusOfWarningSetting(added.id, new WarningSettingParam.Switch("dev-w", 3850, false)));
        assertFalse(off.isOpen);
        // The switched-off alert is still listed, so the count is 1 until the delete.
        ArrayList<WarningSetting> list = await(ApiFactory.getWarningSettingApi().getWarningSettingsOfSid("dev-w", "PMEC.GDAG"));
        assertEquals(1, list.size());
        await(ApiFactory.getWarningSettingApi().deleteWarningSettingById(added.id, "dev-w"));
        list = await(ApiFactory.getWarningSettingApi().getWarningSettingsOfSid("dev-w", "PMEC.GDAG"));
        // After the delete, the same query for the device and category returns an empty list
        // rather than null.
        assertEquals(0, list.size());
    }
}
