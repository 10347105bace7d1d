package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One record of the last delivery report ("number"), field by
 * field (layout v3_report_settled_holding_settlement_detail).
 */
public class V3ReportSettledHoldingSettlementDetailActivity extends Activity {

	/** The records of the report list last shown. */
	static List<?> records = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_report_settled_holding_settlement_detail);
		findViewById(R.id.back_btn).setOnClickListener(new SettledHoldingSettlementDetailBackClickListener(this));
		int number = getIntent().getIntExtra("number", 0);
		Object record = number >= 0 && number < records.size() ? records.get(number) : null;
		((ListView) findViewById(R.id.list_view)).setAdapter(new FieldRowsAdapter(this, FieldRowsAdapter.fieldsOf(record)));
	}
}
