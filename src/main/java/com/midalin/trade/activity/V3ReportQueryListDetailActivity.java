package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One record of the last trade or holding report ("number"; "type" the report type), field by
 * field (layout v3_report_query_list_detail).
 */
public class V3ReportQueryListDetailActivity extends Activity {

	/** The records of the report list last shown. */
	static List<?> records = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_report_query_list_detail);
		findViewById(R.id.back_btn).setOnClickListener(new ReportQueryListDetailBackClickListener(this));
		int number = getIntent().getIntExtra("number", 0);
		Object record = number >= 0 && number < records.size() ? records.get(number) : null;
		((ListView) findViewById(R.id.list_view)).setAdapter(new FieldRowsAdapter(this, FieldRowsAdapter.fieldsOf(record)));
	}
}
