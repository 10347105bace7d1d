/*
 * Holds the filters for the settlement payments to invoice. The text fields are read when the
 * query runs, while the goods and invoice state are picked in popups and the start and stop dates
 * in date pickers. The goods choices come from the cached contract catalog, with "全部" and an empty
 * id first. One click listener handles all six views. requestListQuery puts every filter into
 * extras and opens V3SettlementInvoiceApplyPaymentListActivity; this screen sends no request, so
 * onFinish does nothing.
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

import java.util.Calendar;
import java.util.List;

/**
 * Filters of the settlement payments to invoice (layout v3_settlement_invoice_apply_payment):
 * settlement number, goods, invoice state, seller and the settle date range; the query opens
 * V3SettlementInvoiceApplyPaymentListActivity with them.
 */
public class V3SettlementInvoiceApplyPaymentActivity extends V3BaseActivity {

	EditText settlementIdText;
	EditText sellerNoEdit;
	EditText sellerNameEdit;
	TextView startTimeText;
	TextView stopTimeText;
	/**
	 * Separate calendars let each date picker open at its own last date.
	 */
	Calendar startCalendar = Calendar.getInstance();
	Calendar stopCalendar = Calendar.getInstance();
	/**
	 * Stay empty, and are sent as empty extras, when no date is picked.
	 */
	String startTime = "";
	String stopTime = "";
	String goodsId = "";
	/**
	 * Parallel arrays: goodsIds[i] is the id for goodsNames[i]; onCreate rebuilds both from the
	 * catalog.
	 */
	String[] goodsIds = { "" };
	String[] goodsNames = { "全部" };
	String tStatId = "";
	/**
	 * Parallel to tStatNames: the index of a name gives the value sent as the "flag" extra, and ""
	 * means all.
	 */
	String[] tStatIds = { "", "0", "1" };
	String[] tStatNames = { "全部", "未申请", "已申请" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_invoice_apply_payment);
		settlementIdText = (EditText) findViewById(R.id.edit_field1);
		sellerNoEdit = (EditText) findViewById(R.id.edit_field2);
		sellerNameEdit = (EditText) findViewById(R.id.edit_name);
		startTimeText = (TextView) findViewById(R.id.start_time_text);
		stopTimeText = (TextView) findViewById(R.id.stop_time_text);
		InvoiceApplyPaymentClickListener listener = new InvoiceApplyPaymentClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.query_button, R.id.goods_name_btn, R.id.ticket_stat_btn,
				R.id.start_time_text, R.id.stop_time_text }) {
			findViewById(id).setOnClickListener(listener);
		}
		// An empty goods list leaves just the "全部" entry.
		List<GoodsItem> goods = CacheManager.getInstance().getContractCatalog().getGoods();
		goodsIds = new String[goods.size() + 1];
		goodsNames = new String[goods.size() + 1];
		goodsIds[0] = "";
		goodsNames[0] = "全部";
		// The offset keeps the "all" entry at index 0; the first catalog goods lands at index 1.
		for (int i = 0; i < goods.size(); i++) {
			goodsIds[i + 1] = goods.get(i).getGoodsId();
			goodsNames[i + 1] = goods.get(i).getName();
		}
	}

	void showPopupWindow(Button anchor, String[] items, int type) {
		showPopupList(anchor, items, new InvoiceApplyPaymentPopupItemListener(this, anchor, items, type));
	}

	void showTimerPicker(TextView view) {
		// The calendar is chosen by view identity: the start text uses startCalendar, and any
		// other view uses stopCalendar.
		showDatePicker(view == startTimeText ? startCalendar : stopCalendar, new InvoiceApplyPaymentDateSetListener(this, view));
	}

	void requestListQuery() {
		Intent intent = new Intent(this, V3SettlementInvoiceApplyPaymentListActivity.class);
		intent.putExtra("settlementId", settlementIdText.getText().toString().trim());
		intent.putExtra("goodsId", goodsId);
		// The invoice state is sent under the key "flag", which the list screen reads back.
		intent.putExtra("flag", tStatId);
		intent.putExtra("sellerNo", sellerNoEdit.getText().toString().trim());
		intent.putExtra("sellerName", sellerNameEdit.getText().toString().trim());
		intent.putExtra("startTime", startTime);
		intent.putExtra("stopTime", stopTime);
		startActivity(intent);
	}

	/**
	 * No request is sent from this screen, so there is no reply to handle.
	 */
	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
