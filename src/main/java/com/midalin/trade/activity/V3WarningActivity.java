package com.midalin.trade.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midalin.trade.R;
import com.midalin.trade.adapter.WarningListAdapter;
import com.midalin.trade.db.WarningEntity;

import java.util.HashMap;
import java.util.Vector;

/**
 * The warnings the user set (layout v3_warning). "编辑" shows the check boxes and the action bar
 * (add, stop, delete, start); a row opens it in V3WarningAddActivity.
 */
public class V3WarningActivity extends Activity {

	/** Check state of each row by position, shared with the list's check boxes. */
	public static HashMap<Integer, Boolean> checkedRows = new HashMap<Integer, Boolean>();

	WarningListAdapter adapter;
	Dialog mDialog;
	PopupWindow popupWindow;
	Vector<WarningEntity> warnings = new Vector<WarningEntity>();
	private WarningClickListener clickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_warning);
		clickListener = new WarningClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(clickListener);
		findViewById(R.id.txvwarningedit).setOnClickListener(clickListener);
		adapter = new WarningListAdapter(this, warnings);
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WarningItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	/** Reloads the warnings from the database. */
	void refresh() {
		warnings = WarningEntity.findAll(this);
		adapter.setWarnings(warnings);
		adapter.notifyDataSetChanged();
		((TextView) findViewById(R.id.txvemptyshow)).setVisibility(warnings.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** After a confirmed action: closes the dialog and the action bar and shows the list as stored. */
	void afterAction() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		adapter.setMode(0);
		refresh();
	}

	/** The position of the one checked row (the first one checked). */
	int selectData() {
		for (int i = 0; i < checkedRows.size(); i++) {
			if (Boolean.TRUE.equals(checkedRows.get(i))) {
				return i;
			}
		}
		return 0;
	}

	/** The action bar at the bottom while editing. */
	void showPopupWindow() {
		if (popupWindow == null) {
			View v = View.inflate(this, R.layout.v3_warning_edit, null);
			for (int id : new int[] { R.id.linearwarningadd, R.id.linearwarningstop, R.id.linearwarningdelete,
					R.id.linearwarningstart }) {
				v.findViewById(id).setOnClickListener(clickListener);
			}
			popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFF5F5F5));
		}
		popupWindow.showAtLocation((View) findViewById(R.id.list_view), Gravity.BOTTOM, 0, 0);
	}
}
