/*
 * Loads the stored settings into buttons and a text field and routes every tap to one
 * SettingClickListener. The two index settings, quote refresh and deal reminder, are read from the
 * "v3_setting" preferences and pick their button label from a resource string array. Boolean
 * settings label a yes/no button. showPopupWindow lets a listener open a choice list over a
 * button, with the picks tagged by popup type.
 */
package com.midalin.trade.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.midalin.core.utils.AppConfig;
import com.midalin.trade.R;
import com.midalin.trade.adapter.StringArrayAdapter;
import com.midalin.trade.utils.PreferenceUtils;

/**
 * Settings (layout v3_setting): quote refresh interval, deal reminder, trade and flash-trade
 * reminders, partial fills and the default delisting count; "完成" saves them.
 */
public class V3SettingActivity extends V3BaseActivity {

	/**
	 * Opened once, on the same preferences file the values below are read from.
	 */
	SharedPreferences.Editor editor;
	StringArrayAdapter adapter;
	String[] refresh_hq_strs;
	String[] deal_remind_strs;
	String[] yes_no_strs;
	int refresh_hq;
	int deal_remind;
	boolean trade_remind;
	boolean flash_trade_remind;
	boolean yjzp_yxbfcj;
	Button refresh_hq_btn;
	Button remind_btn;
	Button trade_remind_btn;
	Button flash_trade_remind_btn;
	Button btn_yjzp_yxbfcj;
	EditText edit_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_setting);
		SharedPreferences spf = getSharedPreferences("v3_setting", MODE_PRIVATE);
		editor = spf.edit();
		refresh_hq_strs = getResources().getStringArray(R.array.v3_traderefreshtime);
		deal_remind_strs = getResources().getStringArray(R.array.v3_deal_remind_type);
		yes_no_strs = getResources().getStringArray(R.array.v3_yes_no);
		adapter = new StringArrayAdapter(this, refresh_hq_strs);
		// Clamped to the last index of its label array, so a stored value past the array still
		// picks a label: a stored 5 with four labels shows label 3.
		refresh_hq = Math.min(spf.getInt("v3_refreshHq", AppConfig.quoteRefreshLevel), refresh_hq_strs.length - 1);
		// Same clamp, against the deal reminder labels.
		deal_remind = Math.min(spf.getInt("v3_dealRemind", AppConfig.dealRemindType), deal_remind_strs.length - 1);
		trade_remind = spf.getBoolean("v3_isTradeRemind", AppConfig.tradeRemind);
		flash_trade_remind = spf.getBoolean("v3_isFlashTradeRemind", AppConfig.flashTradeRemind);
		yjzp_yxbfcj = PreferenceUtils.getBooleanPref(this, "", AppConfig.partialFillAllowed);
		refresh_hq_btn = (Button) findViewById(R.id.refresh_hq_btn);
		remind_btn = (Button) findViewById(R.id.remind_btn);
		trade_remind_btn = (Button) findViewById(R.id.trade_remind_btn);
		flash_trade_remind_btn = (Button) findViewById(R.id.flash_trade_remind_btn);
		btn_yjzp_yxbfcj = (Button) findViewById(R.id.btn_yjzp_yxbfcj);
		edit_count = (EditText) findViewById(R.id.edit_count);
		refresh_hq_btn.setText(refresh_hq_strs[refresh_hq]);
		remind_btn.setText(deal_remind_strs[deal_remind]);
		// Yes/no labels are indexed by the flag: true shows entry 0 and false shows entry 1.
		trade_remind_btn.setText(yes_no_strs[trade_remind ? 0 : 1]);
		flash_trade_remind_btn.setText(yes_no_strs[flash_trade_remind ? 0 : 1]);
		btn_yjzp_yxbfcj.setText(yes_no_strs[yjzp_yxbfcj ? 0 : 1]);
		// The delisting count is stored and shown as text, with AppConfig's default used when
		// nothing is stored.
		edit_count.setText(spf.getString("v3_defDelisting", AppConfig.defaultDelistingCount));
		SettingClickListener listener = new SettingClickListener(this);
		// One listener serves all seven controls and tells them apart by view id.
		for (int id : new int[] { R.id.back_btn, R.id.complete_btn, R.id.remind_btn, R.id.refresh_hq_btn,
				R.id.trade_remind_btn, R.id.flash_trade_remind_btn, R.id.btn_yjzp_yxbfcj }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	/**
	 * popupType travels with the item listener so each pick can be matched to the list that was
	 * shown.
	 */
	void showPopupWindow(Button anchor, String[] items, int popupType) {
		showPopupList(anchor, items, new SettingPopupItemClickListener(this, popupType));
	}

	/**
	 * Nothing on this screen sends a request, so this callback has no reply to handle.
	 */
	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
