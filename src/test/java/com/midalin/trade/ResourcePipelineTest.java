/*
 * Checks that v3_phone_hint resolves the same way through the module's R and the host app's R: a
 * pinned numeric ID, the entry name, the string text, and equal IDs in both classes.
 */
package com.midalin.trade;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void firstCommitIdResolvesToTheResourceThatResDefines() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(2131166201, R.string.v3_phone_hint);
        assertEquals("v3_phone_hint", res.getResourceEntryName(R.string.v3_phone_hint));
        assertEquals("请输入手机号码", res.getString(R.string.v3_phone_hint));
        assertEquals(R.string.v3_phone_hint, com.nortevio.ytxmobile.R.string.v3_phone_hint);
    }
}
