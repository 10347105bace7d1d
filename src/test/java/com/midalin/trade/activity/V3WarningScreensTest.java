/*
 * Walks the warning screens from the trade screen: More opens V3WarningActivity, whose edit bar
 * pops up add, stop and delete actions, and V3WarningAddActivity saves a warning. The warning
 * screen is built with its own ActivityController so the test can pause and resume it, after which
 * the list is expected to show what the add screen saved. Results are checked both in the list
 * adapter and in what WarningEntity.findAll reads back. checkedRows is a static map that the test
 * writes directly to select rows for stop and delete.
 */
package com.midalin.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;

import com.midalin.trade.R;
import com.midalin.trade.db.WarningEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Warnings: add one, stop it and delete it through the edit bar and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class V3WarningScreensTest {

    @Test
    public void addStopAndDeleteAWarning() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.more_button).performClick();
        V3MoreActivity more = V3Session.open(trade, V3MoreActivity.class);
        more.findViewById(R.id.warning_layout).performClick();
        // The intent More started is passed to buildActivity, so the warning screen gets the
        // extras the click produced; setup() takes it through creation to resumed.
        ActivityController<V3WarningActivity> controller = Robolectric.buildActivity(V3WarningActivity.class,
                org.robolectric.Shadows.shadowOf(more).getNextStartedActivity()).setup();
        V3WarningActivity warnings = controller.get();
        ListView list = (ListView) warnings.findViewById(R.id.list_view);
        // Starting empty means the later counts of 1 and 0 come only from this test's add and
        // delete.
        assertEquals(0, list.getAdapter().getCount());

        // the edit bar's add opens the add screen; a price warning on the first goods
        warnings.findViewById(R.id.txvwarningedit).performClick();
        // The edit bar's actions live in a popup window, so they are found through popupWindow's
        // content view, not the activity.
        warnings.popupWindow.getContentView().findViewById(R.id.linearwarningadd).performClick();
        V3WarningAddActivity add = V3Session.open(warnings, V3WarningAddActivity.class);
        // With no goods chosen, the add screen defaults to the first goods, 1001.
        assertEquals("1001", add.warning.getChoice());
        add.valueEdit.setText("5100");
        add.findViewById(R.id.btn_save).performClick();
        // Saving finishes the add screen; the list is only checked for the new row after the pause
        // and resume below.
        assertTrue(add.isFinishing());

        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        WarningEntity saved = warnings.adapter.getWarning(0);
        // The saved condition is the comparison label, a space, and the entered 5100; validFlag 1
        // marks it active.
        assertEquals("大于等于 5100", saved.getCondition());
        assertEquals(1, saved.getValidFlag());

        // nothing checked: stop only tells so
        warnings.findViewById(R.id.txvwarningedit).performClick();
        warnings.popupWindow.getContentView().findViewById(R.id.linearwarningstop).performClick();
        // Stop with no row checked only shows this toast.
        assertEquals("请选择预警数据", ShadowToast.getTextOfLatestToast());

        // Row 0 is marked in the static map, and the popup from the earlier edit-bar click is used
        // again.
        V3WarningActivity.checkedRows.put(0, true);
        warnings.popupWindow.getContentView().findViewById(R.id.linearwarningstop).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_left)).performClick();
        // Confirming through btn_left stops the warning: its stored validFlag goes from 1 to 0,
        // while the row itself stays.
        assertEquals(0, WarningEntity.findAll(warnings).get(0).getValidFlag());

        warnings.findViewById(R.id.txvwarningedit).performClick();
        // Row 0 is marked again before delete, so delete does not depend on the stop keeping the
        // selection.
        V3WarningActivity.checkedRows.put(0, true);
        warnings.popupWindow.getContentView().findViewById(R.id.linearwarningdelete).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_left)).performClick();
        // Store and adapter are both empty with no pause and resume in between, so delete must
        // refresh the list by itself.
        assertEquals(0, WarningEntity.findAll(warnings).size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void editingAWarningKeepsItsChosenGoods() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.more_button).performClick();
        V3MoreActivity more = V3Session.open(trade, V3MoreActivity.class);
        more.findViewById(R.id.warning_layout).performClick();
        ActivityController<V3WarningActivity> controller = Robolectric.buildActivity(V3WarningActivity.class,
                org.robolectric.Shadows.shadowOf(more).getNextStartedActivity()).setup();
        V3WarningActivity warnings = controller.get();
        ListView list = (ListView) warnings.findViewById(R.id.list_view);

        // a price warning on the second goods
        warnings.findViewById(R.id.txvwarningedit).performClick();
        warnings.popupWindow.getContentView().findViewById(R.id.linearwarningadd).performClick();
        V3WarningAddActivity add = V3Session.open(warnings, V3WarningAddActivity.class);
        add.findViewById(R.id.warning_chose_btn).performClick();
        ((ListView) add.popupWindow.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals("1002", add.warning.getChoice());
        add.valueEdit.setText("48500");
        add.findViewById(R.id.btn_save).performClick();
        controller.pause().resume();

        // opened again to edit, it shows and keeps that goods
        list.performItemClick(null, 0, 0);
        V3WarningAddActivity edit = V3Session.open(warnings, V3WarningAddActivity.class);
        assertEquals("1002", edit.warning.getChoice());
        assertTrue(edit.choseButton.getText().toString().startsWith("1002"));
        edit.findViewById(R.id.btn_save).performClick();
        // Saving unchanged must write 1002 back, not the default.
        assertEquals("1002", WarningEntity.findAll(warnings).get(0).getChoice());
    }
}
