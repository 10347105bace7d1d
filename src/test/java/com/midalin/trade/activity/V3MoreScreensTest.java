/*
 * Drives the screens behind the trade screen's More and account buttons. Each test starts from a
 * session that V3Session.login opens and moves between activities with V3Session.open. The tests
 * cover saving settings and the quote service restart that follows, unbinding the phone with the
 * code V3Server issued, and leaving the module by removing the logged-in account or logging out,
 * both of which finish the open screens.
 */
package com.midalin.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.midalin.trade.R;
import com.midalin.trade.service.V3TradeQuotationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.V3Server;

/** More: settings, the phone binding, the saved accounts and logout. */
@RunWith(RobolectricTestRunner.class)
public class V3MoreScreensTest {

    @Test
    public void settingsAreSavedAndRestartTheQuoteService() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.more_button).performClick();
        V3MoreActivity more = V3Session.open(trade, V3MoreActivity.class);
        more.findViewById(R.id.setting_layout).performClick();
        V3SettingActivity setting = V3Session.open(more, V3SettingActivity.class);

        // Picks position 3 of popup 0, which the button shows as "10秒".
        new SettingPopupItemClickListener(setting, 0).onItemClick(null, null, 3, 3);
        assertEquals("10秒", setting.refresh_hq_btn.getText().toString());
        setting.findViewById(R.id.complete_btn).performClick();

        // The preference stores the position, 3, not the seconds shown.
        assertEquals(3, setting.getSharedPreferences("v3_setting", 0).getInt("v3_refreshHq", -1));
        android.content.Intent last = null;
        // Drains every recorded service start and keeps the last one, which must be the quote
        // service restart.
        for (android.content.Intent next; (next = shadowOf(setting).getNextStartedService()) != null; ) {
            last = next;
        }
        assertEquals(V3TradeQuotationService.class.getName(), last.getComponent().getClassName());
        assertTrue(setting.isFinishing());

        // the partial-fills choice is shown as saved after a new start (its global flag back at its default)
        V3SettingActivity again = org.robolectric.Robolectric.buildActivity(V3SettingActivity.class).setup().get();
        new SettingPopupItemClickListener(again, 4).onItemClick(null, null, 1, 1);
        again.findViewById(R.id.complete_btn).performClick();
        // Position 1 of popup 4 was saved above. The global flag is set back to true here, so the
        // rebuilt screen can only show "否" by reading the saved choice.
        com.midalin.core.utils.AppConfig.partialFillAllowed = true;
        again = org.robolectric.Robolectric.buildActivity(V3SettingActivity.class).setup().get();
        assertEquals("否", again.btn_yjzp_yxbfcj.getText().toString());
    }

    @Test
    public void unbindsThePhoneWithTheSmsCode() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.more_button).performClick();
        V3MoreActivity more = V3Session.open(trade, V3MoreActivity.class);
        more.findViewById(R.id.manger_phone_layout).performClick();
        V3PhoneMangeActivity phone = V3Session.open(more, V3PhoneMangeActivity.class);
        // The binding state comes from a server query, so the screen is awaited until it shows the
        // bound state.
        V3Session.waitFor(() -> "已绑定".equals(phone.bindingtextvalue.getText().toString()));

        phone.findViewById(R.id.unbinding_phone_text).performClick();
        // Tapping unbind fills in the bound number, ready for the code request.
        assertEquals("13800000000", phone.phone_edit.getText().toString());
        phone.findViewById(R.id.getcode_btn).performClick();
        // A running timer marks that the code request went out; the code is then read from
        // V3Server for that number.
        V3Session.waitFor(() -> phone.isTimerRuning);
        phone.authcode_edit.setText(V3Server.get().lastAuthCode("13800000000"));
        phone.findViewById(R.id.confrim).performClick();
        V3Session.waitFor(() -> "未绑定".equals(phone.bindingtextvalue.getText().toString()));
        // Completing the unbind stops the countdown.
        assertTrue(!phone.isTimerRuning);
    }

    @Test
    public void removingTheLoggedInAccountLogsOffAndClosesTheModule() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.account_button).performClick();
        V3AccountManagerActivity accounts = V3Session.open(trade, V3AccountManagerActivity.class);
        ListView list = (ListView) accounts.findViewById(R.id.accountlist);
        // Only the logged-in account is saved, so the list has exactly one row.
        assertEquals(1, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        // The confirm dialog's left button accepts the deletion, which empties the list.
        row.findViewById(R.id.btn_Delete).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_left)).performClick();
        assertEquals(0, accounts.accountList.size());
        // Idling lets the posted close-down run before both screens are checked as finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(trade.isFinishing());
        assertTrue(accounts.isFinishing());
    }

    @Test
    public void logoutClosesTheModule() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.more_button).performClick();
        V3MoreActivity more = V3Session.open(trade, V3MoreActivity.class);
        // Confirming through the dialog's left button, then idling, is expected to finish both the
        // trade and More screens.
        more.findViewById(R.id.login_out_layout).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_left)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(trade.isFinishing());
        assertTrue(more.isFinishing());
    }
}
