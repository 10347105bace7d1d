/*
 * Drives WarningSettingActivity end to end for the PMEC.GDPT category after
 * HomeTestSupport.start(). Each test checks both the screen's list and the alerts HomeRoutes keeps
 * for the device. Each test starts MessageProxy, waits until CategoryHelper knows the category,
 * saves one alert with target 240 through the API, and then opens the activity from an intent
 * built on a plain host activity. rows() and target() force the ListView to lay out so its
 * children exist. kept() reads the stored alerts by the same encoded device id that
 * TestParameters.init supplies, so the screen and the store refer to one device.
 */
package com.nortevio.ytxmobile.home.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.TestParameters;
import com.google.gson.JsonObject;
import com.nortevio.data.WarningSettingParam;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.HomeRoutes;

/**
 * A price alert of a category is added, its price changed, and deleted on the price alert screen; the REST
 * stand-in keeps what the screen sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningSettingActivityTest {
    /**
     * Kept in a field so tearDown can pause, stop and destroy the activity even when the test body
     * fails partway through.
     */
    private ActivityController<WarningSettingActivity> controller;

    @Before
    public void setUp() {
        HomeTestSupport.start();
        // The device id supplier encodes the Robolectric application's id, the same value kept()
        // queries.
        TestParameters.init(() -> null, () -> DeviceUtils.getEncodedDeviceId(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HomeTestSupport.reset();
    }

    /**
     * Returns the raw JSON objects stored for the device in the order they were kept; the
     * assertions index them as 0 and 1.
     */
    private static List<JsonObject> kept(Context context) {
        return HomeRoutes.warningsOf(DeviceUtils.getEncodedDeviceId(context));
    }

    /** The rows the list shows once laid out. */
    private static int rows(ListView list) {
        // A ListView creates child views only on layout, so getChildCount() afterwards counts the
        // rows that fit in 1080x1200.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        return list.getChildCount();
    }

    private static String target(ListView list, int row) {
        // Returns an empty string instead of throwing when the row doesn't exist yet, so it can
        // sit inside a waitFor condition while the list is still loading.
        return rows(list) <= row ? "" : ((TextView) list.getChildAt(row).findViewById(R.id.tv_price_target)).getText().toString();
    }

    @Test
    public void alertIsAddedChangedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Without init and start on MessageProxy, the category lookup below never returns a value.
        MessageProxy.getInstance().init(context, "10.9.0");
        MessageProxy.getInstance().start();
        // Category data arrives asynchronously, so the test waits before calling getCategoryById
        // again to get the value it uses.
        assertTrue(HomeTestSupport.waitFor(() -> CategoryHelper.getCategoryById(context, "PMEC.GDPT") != null));
        Category category = CategoryHelper.getCategoryById(context, "PMEC.GDPT");
        // an alert the device set earlier
        ApiFactory.getWarningSettingApi().saveWarningSetting(new WarningSettingParam.Add(
                DeviceUtils.getEncodedDeviceId(context), "PMEC.GDPT", 215, 240)).toBlocking().first();
        // a user with an alert adds another once signed in (signed out, the screen offers the sign-in window instead)
        com.nortevio.tools.UserHelper.getInstance(context).saveLoginInfo(
                ApiFactory.getMasApi().login("wangwu", "888888", 1).toBlocking().first());
        // buildIntent needs a context; a plain Activity that has been set up serves as the host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        controller = Robolectric.buildActivity(WarningSettingActivity.class, WarningSettingActivity.buildIntent(host, category)).setup();
        WarningSettingActivity activity = controller.get();
        TextView now = (TextView) activity.findViewById(R.id.tv_now);
        ListView list = (ListView) activity.findViewById(R.id.lv_settings);
        // The current price must be showing, as digits and dots only, before the add panel can
        // prefill it.
        assertTrue("the quote shown", HomeTestSupport.waitFor(() -> now.getText().toString().matches("[0-9.]+")));
        // Row 0 shows the target of 240 saved before the screen opened, formatted with two
        // decimals.
        assertTrue("the device's alerts listed", HomeTestSupport.waitFor(() -> "240.00".equals(target(list, 0))));

        // add: the panel opens with the price now, the user sets a target
        activity.findViewById(R.id.rl_show_add_view).performClick();
        EditText editor = (EditText) activity.findViewById(R.id.rl_add_setting).findViewById(R.id.et_price_editor);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_add_setting).getVisibility());
        assertTrue(editor.getText().toString().matches("[0-9.]+"));
        editor.setText("230.5");
        activity.findViewById(R.id.btn_add_confirm).performClick();
        // the screen says so once the stand-in's answer (the kept alert with its id) replaced the row
        assertTrue(HomeTestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // The new alert is stored after the earlier one for the same device, so it sits at index
        // 1.
        assertEquals(2, kept(context).size());
        assertEquals(230.5, kept(context).get(1).get("priceTarget").getAsDouble(), 0);
        // The target entered as 230.5 is stored as 230.5 but shown as "230.50".
        assertTrue(HomeTestSupport.waitFor(() -> "230.50".equals(target(list, 1))));

        // change: the row opens its editor, the user sets another target
        View row = list.getChildAt(1);
        // Clicking a row opens its own editor, so the editor and its buttons are looked up inside
        // that same row view.
        row.performClick();
        ((EditText) row.findViewById(R.id.et_price_editor)).setText("228");
        row.findViewById(R.id.btn_update_confirm).performClick();
        // The update is asynchronous, so the stored value is polled; 228 is then shown as
        // "228.00".
        assertTrue(HomeTestSupport.waitFor(() -> kept(context).get(1).get("priceTarget").getAsDouble() == 228));
        assertTrue(HomeTestSupport.waitFor(() -> "228.00".equals(target(list, 1))));

        // delete
        list.getChildAt(1).performClick();
        // The row is looked up again rather than reusing row, because the list was laid out again
        // after the update.
        list.getChildAt(1).findViewById(R.id.btn_update_delete).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> kept(context).size() == 1));
        // Only the alert saved before the screen opened remains, still with a target of 240.
        assertEquals(240, kept(context).get(0).get("priceTarget").getAsDouble(), 0);
        // rows() lays the list out again on each poll, so the count drops once the list is rebound
        // without the deleted alert.
        assertTrue(HomeTestSupport.waitFor(() -> rows(list) == 1));
    }

    @Test
    public void signedOutUserWithAnAlertSeesTheSignInWindowsImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a screen as wide as the window's image, which is then shown at scale 1
        RuntimeEnvironment.setQualifiers("w100dp-mdpi");
        MessageProxy.getInstance().init(context, "10.9.0");
        MessageProxy.getInstance().start();
        assertTrue(HomeTestSupport.waitFor(() -> CategoryHelper.getCategoryById(context, "PMEC.GDPT") != null));
        ApiFactory.getWarningSettingApi().saveWarningSetting(new WarningSettingParam.Add(
                DeviceUtils.getEncodedDeviceId(context), "PMEC.GDPT", 215, 240)).toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        controller = Robolectric.buildActivity(WarningSettingActivity.class, WarningSettingActivity.buildIntent(host,
                CategoryHelper.getCategoryById(context, "PMEC.GDPT"))).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.lv_settings);
        assertTrue("the device's alerts listed", HomeTestSupport.waitFor(() -> "240.00".equals(target(list, 0))));

        controller.get().findViewById(R.id.rl_show_add_view).performClick();
        // The popup is taken from the application's shadow as the most recent PopupWindow, and its
        // iv_advertisement view must hold an image.
        ImageView image = (ImageView) Shadows.shadowOf(controller.get().getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_advertisement);
        // The cast assumes a BitmapDrawable; the check is that the bitmap being shown has not been
        // recycled.
        assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
    }
}
