/*
 * Builds report queries. typeIndex selects a queryTypeStrs entry. resetCurrentQueryTypeViews
 * restores the date range and clears the extra fields, and initExtraFields shows only the fields
 * that type uses. A query packs the type, title, start and end times and every extra field into an
 * intent for the type's screen. That screen rebuilds the request with the static reportRequest, so
 * the request comes from the extras and not from this activity's state.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.GoodsItem;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.procotol.ReportRequestBuilder;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;
import com.midalin.trade.view.V3RangePickerView;

import java.util.Calendar;
import java.util.List;

/**
 * Report query (layout v3_report_query): the report type, its date range and the fields some
 * types add; the query opens the type's report screen, which sends reportRequest(its intent).
 */
public class V3ReportQueryActivity extends V3BaseActivity {

	/** The report types; the index is the typeIndex that the report screens receive. */
	String[] queryTypeStrs = { "成交明细", "持仓明细", "资金状况", "资金流水", "交收明细", "交收单", "客户资金统计",
			"客户出入金", "仓储费汇总", "仓储费明细", "结算账户资金明细" };
	/**
	 * Index into queryTypeStrs, 0 at start. Both switches below, in requestReportQuery and
	 * reportRequest, key on this value.
	 */
	int typeIndex = 0;
	Button report_type_btn;
	Button btn_field2;
	Button btn_field3;
	Button btn_jszhzj_jylx;
	EditText edit_field1;
	TextView startText;
	TextView stopText;
	final Calendar startCalendar = Calendar.getInstance();
	final Calendar stopCalendar = Calendar.getInstance();
	/**
	 * The commodity ids and names are parallel arrays: entry i of one matches entry i of the
	 * other, and entry 0 is 全部 with the id "".
	 */
	String[] mCommodityIds = { "" };
	String[] mCommodityNames = { "全部" };
	String mCommodityId = "";
	/**
	 * The fee course and trade type arrays follow the same parallel pattern, with 全部 and "" at
	 * index 0.
	 */
	String[] mFeeCourseIds = { "", "1", "2" };
	String[] mFeeCourseNames = { "全部", "仓储费", "其他费用" };
	String mFeeCourseId = "";
	String[] mTradeTypeIds = { "", "1", "2" };
	String[] mTradeTypes = { "全部", "入金", "出金" };
	String mTradeTypeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_report_query);
		report_type_btn = (Button) findViewById(R.id.report_type_btn);
		btn_field2 = (Button) findViewById(R.id.btn_field2);
		btn_field3 = (Button) findViewById(R.id.btn_field3);
		btn_jszhzj_jylx = (Button) findViewById(R.id.btn_jszhzj_jylx);
		edit_field1 = (EditText) findViewById(R.id.edit_field1);
		startText = (TextView) findViewById(R.id.start_time_text);
		stopText = (TextView) findViewById(R.id.stop_time_text);
		ReportQueryClickListener listener = new ReportQueryClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.report_type_btn, R.id.btn_field2, R.id.btn_field3,
				R.id.btn_jszhzj_jylx, R.id.reset_button, R.id.query_button, R.id.start_time_text, R.id.stop_time_text }) {
			findViewById(id).setOnClickListener(listener);
		}
		// The catalog's goods follow the 全部 entry, so three goods give arrays of length 4.
		List<GoodsItem> goods = CacheManager.getInstance().getContractCatalog().getGoods();
		mCommodityIds = new String[goods.size() + 1];
		mCommodityNames = new String[goods.size() + 1];
		mCommodityIds[0] = "";
		mCommodityNames[0] = "全部";
		for (int i = 0; i < goods.size(); i++) {
			mCommodityIds[i + 1] = goods.get(i).getGoodsId();
			mCommodityNames[i + 1] = goods.get(i).getName();
		}
		report_type_btn.setText(queryTypeStrs[typeIndex]);
		resetCurrentQueryTypeViews();
	}

	/** Shows the fields the report type adds: a text field, the commodity, the fee course, the trade type. */
	void initExtraFields(int type) {
		// Type 5 (交收单) and types 8 and 9 (the storage fee reports) show the text field. Its label
		// reads 交收单号 for type 5 and 仓库名称 for the others.
		findViewById(R.id.llayout_extra_field1).setVisibility(type == 5 || type == 8 || type == 9 ? View.VISIBLE : View.GONE);
		findViewById(R.id.llayout_extra_field2).setVisibility(type == 5 ? View.VISIBLE : View.GONE);
		findViewById(R.id.llayout_extra_field3).setVisibility(type == 9 ? View.VISIBLE : View.GONE);
		// Type 10 shows the in or out trade type picker.
		findViewById(R.id.ll_jszhzj).setVisibility(type == 10 ? View.VISIBLE : View.GONE);
		// Type 8 hides the date range, and its request in reportRequest carries no dates either.
		findViewById(R.id.rlayout_range).setVisibility(type == 8 ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.label_field1)).setText(type == 5 ? "交收单号" : "仓库名称");
	}

	void resetCurrentQueryTypeViews() {
		// Both calendars go back to the range defaults, dropping any dates picked before.
		V3RangePickerView.initCalanar(startCalendar, stopCalendar);
		startText.setText(startCalendar.get(Calendar.YEAR) + "/"
				+ NumberFormatter.formatMonthDay(startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH)));
		stopText.setText(stopCalendar.get(Calendar.YEAR) + "/"
				+ NumberFormatter.formatMonthDay(stopCalendar.get(Calendar.MONTH) + 1, stopCalendar.get(Calendar.DAY_OF_MONTH)));
		edit_field1.setText("");
		// The ids go back to the empty 全部 id and the buttons to entry 0, so a type change cannot
		// carry over a stale pick.
		mCommodityId = "";
		mFeeCourseId = "";
		mTradeTypeId = "";
		btn_field2.setText(mCommodityNames[0]);
		btn_field3.setText(mFeeCourseNames[0]);
		btn_jszhzj_jylx.setText(mTradeTypes[0]);
		// initExtraFields reads typeIndex, so typeIndex must already hold the new type.
		initExtraFields(typeIndex);
	}

	boolean isCanQuery() {
		// The start and stop calendars are compared even for type 8, whose range is hidden.
		if (NumberFormatter.isAfter(startCalendar, stopCalendar)) {
			DialogUtils.showToast(this, "开始时间不得晚于结束时间");
			return false;
		}
		return true;
	}

	void requestReportQuery() {
		Class<?> screen;
		switch (typeIndex) {
		case 0:
			screen = V3ReportTurnoverQueryListActivity.class;
			break;
		case 1:
			screen = V3ReportHoldDetailQueryListActivity.class;
			break;
		case 4:
			screen = V3ReportSettledHoldingSettlementDetailQueryListActivity.class;
			break;
		case 8:
			screen = V3ReportSettledStorageChargesSumActivity.class;
			break;
		case 9:
			screen = V3ReportSettledStorageChargesDetailActivity.class;
			break;
		default:
			// Types 2, 3, 5, 6, 7 and 10 all open V3ReportSettledDetailBaseActivity, told apart
			// only by the type extra.
			screen = V3ReportSettledDetailBaseActivity.class;
			break;
		}
		Intent intent = new Intent(this, screen);
		intent.putExtra("type", typeIndex);
		intent.putExtra("title", queryTypeStrs[typeIndex]);
		// Start and end are sent as strings, because reportRequest reads them back with
		// getStringExtra.
		intent.putExtra("st", String.valueOf(V3RangePickerView.genStartTime(startCalendar)));
		intent.putExtra("et", String.valueOf(V3RangePickerView.genEndTime(stopCalendar)));
		// Every extra is sent for every type; reportRequest uses only the ones its type needs.
		intent.putExtra("field1", edit_field1.getText().toString().trim());
		intent.putExtra("commodityId", mCommodityId);
		intent.putExtra("feeCourseId", mFeeCourseId);
		intent.putExtra("tradeTypeId", mTradeTypeId);
		startActivity(intent);
	}

	/** The request of the report a report screen was opened for (first 100 records). */
	static byte[] reportRequest(Intent intent) {
		// A missing type falls back to 0, the turnover report.
		int type = intent.getIntExtra("type", 0);
		String st = intent.getStringExtra("st");
		String et = intent.getStringExtra("et");
		String field1 = intent.getStringExtra("field1");
		// Every request asks for page "1" with "100" records.
		switch (type) {
		case 5:
			return ReportRequestBuilder.buildCustomerSettlementQueryBasic(field1, intent.getStringExtra("commodityId"), "",
					st, et, "1", "100");
		// Types 6 and 7 are sent as report codes "7" and "8", one higher. Types without their own
		// case send their own index, e.g. type 1 sends "1".
		case 6:
			return ReportRequestBuilder.buildReportQueryPaged("7", st, et, "1", "100");
		case 7:
			return ReportRequestBuilder.buildReportQueryPaged("8", st, et, "1", "100");
		case 8:
			// The storage fee summary sends only the warehouse name from field1, with no date
			// range.
			return ReportRequestBuilder.buildWarehouseFeeStatQuery(field1, "1", "100");
		case 9:
			return ReportRequestBuilder.buildWarehouseFeeDetailBasic("", field1, intent.getStringExtra("feeCourseId"), st, et,
					"1", "100");
		case 10:
			// The account comes from CacheManager's request params, so this needs a logged-in
			// session.
			return ReportRequestBuilder.buildAccountTradeDetailQuery(st, et, intent.getStringExtra("tradeTypeId"),
					CacheManager.getInstance().getRequestParams().getAccountId(), "", "1", "100", "");
		default:
			return ReportRequestBuilder.buildReportQueryPaged(String.valueOf(type), st, et, "1", "100");
		}
	}

	void showPopupWindow(Button anchor, String[] items, int popupType) {
		// popupType tells the item listener which field the chosen entry sets.
		showPopupList(anchor, items, new ReportQueryPopupItemClickListener(this, popupType, items));
	}

	void showTimerPicker(TextView view) {
		// The start text edits startCalendar, and any other view edits stopCalendar.
		showDatePicker(view.getId() == R.id.start_time_text ? startCalendar : stopCalendar,
				new ReportQueryDateSetListener(this, view));
	}

	/**
	 * This screen sends no request, so there is no reply to handle.
	 */
	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
