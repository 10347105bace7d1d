/*
 * Shows five label and value rows for the current session in a FieldRowsAdapter list. The values
 * come from CacheManager's request params and from TradeControl's market status, and are read once
 * at creation. Back is handled by NowStatusBackListener.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.RequestParams;
import com.midalin.trade.R;
import com.midalin.trade.control.TradeControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The session's status (layout v3_now_status): account, name, last login and what the last
 * heartbeat told.
 */
public class V3NowStatusActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_now_status);
		findViewById(R.id.back_btn).setOnClickListener(new NowStatusBackListener(this));
		RequestParams params = CacheManager.getInstance().getRequestParams();
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { "交易账号", params.getAccountId() });
		rows.add(new String[] { "姓名", params.getUserName() });
		rows.add(new String[] { "上次登录", params.getLastLoginTime() });
		rows.add(new String[] { "登录方式", params.getLastLoginModule() });
		// String.valueOf turns the market status into text, because every row holds strings.
		rows.add(new String[] { "交易状态", String.valueOf(TradeControl.getMarketStatus()) });
		((ListView) findViewById(R.id.list_view)).setAdapter(new FieldRowsAdapter(this, rows));
	}
}
