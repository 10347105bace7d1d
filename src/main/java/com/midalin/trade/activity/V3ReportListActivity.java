package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.core.model.http.RecordListResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.trade.R;

import java.util.List;

/**
 * What the report screens share: the report the query screen asked for (V3ReportQueryActivity.reportRequest), its
 * records counted over the list (txvsumnumber), the list's header row; each screen shows its reply's records.
 */
abstract class V3ReportListActivity extends V3BaseActivity {

	int index;
	ListView listView;

	/** The layout with its list's header row; type is the report's own when the intent names none. */
	void open(int layout, int header, int type, View.OnClickListener back, AdapterView.OnItemClickListener rows) {
		index = getIntent().getIntExtra("type", type);
		listView = showList(layout, back, rows);
		listView.addHeaderView(View.inflate(this, header, null), null, false);
		conn.sendRequest(V3ReportQueryActivity.reportRequest(getIntent()), AppConfig.tradeUrl, 0);
	}

	/** The reply's records, counted; null (and the reply's message shown) when the report failed. */
	<T> List<T> counted(RecordListResponse<T> reply) {
		List<T> records = reply.getRecords();
		if (reply.getRetCode() != 0 || records == null) {
			showError(true, reply.getMessage());
			return null;
		}
		((TextView) findViewById(R.id.txvsumnumber)).setText("共 " + records.size() + " 条");
		return records;
	}

	abstract void show(byte[] data);

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (replied(success)) {
			show(data);
		}
	}
}
