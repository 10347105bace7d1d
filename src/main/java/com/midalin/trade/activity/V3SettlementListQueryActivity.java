/*
 * Gathers the settlement list filters and hands them to V3SettlementListQueryListActivity as
 * intent extras. It sends no request of its own, so onFinish is empty. The goods picker lists the
 * cached contract catalog's goods behind an "all" entry. Each date field opens its picker on its
 * own Calendar. goodsId, startTime and stopTime start empty, and an empty value is passed on as
 * is.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.GoodsItem;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Settlement list filters (layout v3_settlement_list_query): settlement number, goods and the apply
 * date range; the query opens V3SettlementListQueryListActivity with them. Empty filters match all.
 */
public class V3SettlementListQueryActivity extends V3BaseActivity {

	String goodsId = "";
	List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
	/**
	 * Replaced in onCreate; index 0 is always the "all" entry.
	 */
	String[] goodsNames = { "全部" };
	Button goodsNameButton;
	EditText settlementIdText;
	EditText startTimeText;
	EditText stopTimeText;
	String startTime = "";
	String stopTime = "";
	/**
	 * Each date field keeps its own Calendar, so the start picker and the stop picker open
	 * independently.
	 */
	Calendar startCalendar = Calendar.getInstance();
	Calendar stopCalendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_list_query);
		goodsNameButton = (Button) findViewById(R.id.goods_name_btn);
		settlementIdText = (EditText) findViewById(R.id.edit_field1);
		startTimeText = (EditText) findViewById(R.id.start_time_text);
		stopTimeText = (EditText) findViewById(R.id.stop_time_text);
		SettlementQueryClickListener listener = new SettlementQueryClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.query_button, R.id.goods_name_btn, R.id.start_time_text,
				R.id.stop_time_text }) {
			findViewById(id).setOnClickListener(listener);
		}
		goodsList = CacheManager.getInstance().getContractCatalog().getGoods();
		// The array has one slot more than there are goods. With three goods it holds four names,
		// and goodsList index i sits at goodsNames index i+1.
		goodsNames = new String[goodsList.size() + 1];
		goodsNames[0] = "全部";
		for (int i = 0; i < goodsList.size(); i++) {
			goodsNames[i + 1] = goodsList.get(i).getName();
		}
	}

	void showPopupWindow(Button anchor, String[] items) {
		showPopupList(anchor, items, new SettlementQueryGoodsItemClickListener(this));
	}

	void showTimerPicker(TextView view) {
		// The start field opens on startCalendar; any other view, here the stop field, opens on
		// stopCalendar.
		showDatePicker(view.getId() == R.id.start_time_text ? startCalendar : stopCalendar,
				new SettlementQueryDateSetListener(this, view));
	}

	void requestSettlementListQuery() {
		Intent intent = new Intent(this, V3SettlementListQueryListActivity.class);
		// The number is trimmed, so a field of only spaces sends an empty filter.
		intent.putExtra("settlementId", settlementIdText.getText().toString().trim());
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("startTime", startTime);
		intent.putExtra("stopTime", stopTime);
		startActivity(intent);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
