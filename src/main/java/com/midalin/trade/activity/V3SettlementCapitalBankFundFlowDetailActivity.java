/*
 * Shows one bank fund flow record as label and value rows. It reads the record from the static
 * list that the fund flow list screen filled, at the position passed in the intent. It then maps
 * the trade type and loan flag codes to names through DictionaryUtils and hands the rows to
 * FieldRowsAdapter.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.StatementEntry;
import com.midalin.core.utils.DictionaryUtils;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One bank fund flow (layout v3_settlement_capital_bank_fund_flow_detail), the row at the extra
 * "position" of the list just shown.
 */
public class V3SettlementCapitalBankFundFlowDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_capital_bank_fund_flow_detail);
		findViewById(R.id.back_btn).setOnClickListener(new SettlementCapitalBankFundFlowDetailClickListener(this));
		// Defaults to 0 when the extra is missing.
		int position = getIntent().getIntExtra("position", 0);
		List<StatementEntry> records = V3SettlementCapitalBankFundFlowQueryListActivity.records;
		// The list is shared and replaced by each list reply; an out-of-range position, such as
		// any position on an empty list, leaves the list view without rows.
		if (position < 0 || position >= records.size()) {
			return;
		}
		StatementEntry e = records.get(position);
		List<String[]> rows = new ArrayList<String[]>();
		// Codes are turned into names here; the other fields are shown as the server sent them.
		rows.add(new String[] { "交易类型", DictionaryUtils.getTradeTypeName(e.getTradeType()) });
		rows.add(new String[] { "借贷标志", DictionaryUtils.getLoanFlagName(e.getLoanFlag()) });
		rows.add(new String[] { "交易金额", e.getTradeAmount() });
		rows.add(new String[] { "账户余额", e.getAccountBalance() });
		rows.add(new String[] { "对方账号", e.getReciprocalAccount() });
		rows.add(new String[] { "对方户名", e.getReciprocalAccountName() });
		rows.add(new String[] { "附属账号", e.getAffiliatedAccount() });
		rows.add(new String[] { "交易日期", e.getTradeDate() });
		rows.add(new String[] { "交易时间", e.getTradeTime() });
		((ListView) findViewById(R.id.list_view)).setAdapter(new FieldRowsAdapter(this, rows));
	}
}
