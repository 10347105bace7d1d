/*
 * Drives UpdateAppManager against the update endpoint under RestServer.baseUrl(). The first test
 * initialises it with version code 10000900 and name 10.9.0 and waits for the offer dialog. It
 * then clicks the positive button and checks the service intent that the click starts. The second
 * test uses 10001000 and 10.10.0 with a manual check and expects a toast and no dialog.
 */
package com.nortevio.updateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.RestServer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppManagerTest {

    /**
     * Unlike a plain poll, idles the main looper on each round so that work posted there is
     * handled before the condition is read. It checks every 50 ms for up to ten seconds.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadStartsTheDownloadService() throws Exception {
        StandIns.startAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateAppManager manager = UpdateAppManager.getInstance();
        manager.init(activity, RestServer.baseUrl() + "jry-device/canUpdateApp.do", 29, 10000900L, "10.9.0");
        manager.setCheckType(1);
        // The first test checks with false; the second, a manual check, passes true.
        manager.checkUpdate(false);

        // The result of the wait is ignored; assertNotNull below turns a missing dialog into a
        // failure.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the resulting service start be recorded on the activity's
        // shadow.
        ShadowLooper.idleMainLooper();

        // The intent must name ApkDownloadService, carry action 0, and carry the apk_url of the
        // offered version.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("com.nortevio.ytxmobile.application.ApkDownloadService", started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("action", -1));
        assertEquals("http://127.0.0.1:18080/files/ytxmobile-10.10.0.apk", started.getStringExtra("apk_url"));
    }

    @Test
    public void aManualCheckWithoutANewerVersionSaysSo() throws Exception {
        StandIns.startAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateAppManager manager = UpdateAppManager.getInstance();
        manager.init(activity, RestServer.baseUrl() + "jry-device/canUpdateApp.do", 29, 10001000L, "10.10.0");
        manager.checkUpdate(true);

        // The result of the wait is ignored here too; with no toast shown, the assertEquals below
        // fails on null.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // A manual check that finds nothing newer shows only the toast, never a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
