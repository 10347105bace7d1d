package com.nortevio.ytxmobile.home.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belromex.library.provider.TestParameters;
import com.nortevio.data.MessageTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

/**
 * The home tab's message tabs: before any fetch the four default tabs; the tabs the REST stand-in lists are kept and
 * come back in its order, without those the app has no page for.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabManagerTest {

    @Before
    public void setUp() {
        StandIns.startAll();
        TestParameters.init(() -> null, () -> "device-home");
    }

    @Test
    public void fetchedTabsAreKeptInTheServersOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<MessageTab> defaults = MessageTabManager.getMessageTabs(context);
        assertEquals("importantEvent", defaults.get(0).tab);
        assertEquals("投资", defaults.get(2).name);

        final AtomicReference<List<MessageTab>> fetched = new AtomicReference<>();
        MessageTabManager.fetchMessageTabs(context, tabs -> fetched.set(tabs));
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (fetched.get() == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(fetched.get());
        assertEquals(5, fetched.get().size());

        // a tab the app has no page for is dropped; the others keep the server's order
        List<MessageTab> tabs = MessageTabManager.getMessageTabs(context);
        assertEquals(4, tabs.size());
        assertEquals("investment", tabs.get(1).tab);
        assertEquals("baiJia", tabs.get(2).tab);
    }
}
