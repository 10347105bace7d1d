/*
 * Checks that the QuoteDetailModel singleton hands the newest diurnal event to callbacks
 * registered both before and after the load finishes. The test releases any previous instance and
 * starts a load. It registers a callback while the fetch is still running and pumps the main
 * looper until that callback fires. It then registers a second callback and expects the same event
 * at once.
 */
package com.nortevio.ytxmobile.home.quote.diurnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belromex.library.provider.TestParameters;
import com.nortevio.data.ImportantEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;
import standin.StandIns;

/**
 * The quote detail's events: the newest diurnal information of the REST stand-in reaches the callbacks that wait
 * for it, and a callback added afterwards gets it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailModelTest {

    @Before
    public void setUp() {
        StandIns.startAll();
        TestParameters.init(() -> null, () -> "device-home");
    }

    @Test
    public void newestDiurnalInformationReachesWaitingAndLateCallbacks() throws Exception {
        final AtomicReference<ImportantEvent> waiting = new AtomicReference<>();
        // release() runs first so an instance kept from an earlier test cannot supply an event it
        // had already loaded.
        QuoteDetailModel.release();
        QuoteDetailModel model = QuoteDetailModel.getInstance();
        model.loadDiurnalInformation(0, System.currentTimeMillis(), null, 5);
        // This callback is registered after loadDiurnalInformation starts, so it relies on the
        // result arriving later through the main looper.
        model.addCallback(new Action1<ImportantEvent>() {
            @Override public void call(ImportantEvent event) {
                waiting.set(event);
            }
        });
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (waiting.get() == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(waiting.get());
        assertEquals("今日白银多空分析", waiting.get().title);

        final AtomicReference<ImportantEvent> late = new AtomicReference<>();
        model.addCallback(new Action1<ImportantEvent>() {
            @Override public void call(ImportantEvent event) {
                late.set(event);
            }
        });
        // There is no wait between addCallback and this check: the late callback must be called
        // during addCallback itself, with the event the model already holds.
        assertEquals(waiting.get().id, late.get().id);
    }
}
