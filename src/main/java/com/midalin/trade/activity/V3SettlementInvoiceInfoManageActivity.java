/*
 * Lists the invoice infos, filtered by audit state on the client: the server query carries no
 * filter, and onFinish keeps only the infos whose status name equals mFilterStr, with "全部" keeping
 * all. The picker popup is built once in onCreate from STAS, and its select and dismiss listeners
 * both get this activity. The list reloads on open and when a request with code 1 returns
 * RESULT_OK.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midalin.core.model.http.InvoiceInfo;
import com.midalin.core.model.http.InvoiceListReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.DictionaryUtils;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.InvoiceInfoAdapter;
import com.midalin.trade.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The invoice infos (layout v3_settlement_invoice_info_manage), filtered by their audit state
 * (picker popup); add opens V3SettlementInvoiceInfoAddActivity and the list refreshes when it
 * comes back with an added info.
 */
public class V3SettlementInvoiceInfoManageActivity extends V3BaseActivity {

	/**
	 * Index 0 is the "all" entry; the other names are compared with
	 * DictionaryUtils.getInvoiceStatusName of each info.
	 */
	final String[] STAS = { "全部", "待审核", "审核通过", "审核不通过" };
	/**
	 * Starts at "all", so the first load shows every info.
	 */
	String mFilterStr = STAS[0];
	PopupWindow pop;
	InvoiceInfoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_invoice_info_manage);
		InvoiceInfoManageClickListener listener = new InvoiceInfoManageClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.btn_add_invoice_info, R.id.btn_search }) {
			findViewById(id).setOnClickListener(listener);
		}
		// Starts empty; each good reply replaces its items through setItems.
		adapter = new InvoiceInfoAdapter(this, new ArrayList<InvoiceInfo>());
		((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
		pop = DialogUtils.createPickerPopup(this, Arrays.asList(STAS), new InvoiceInfoManageItemSelectedListener(this),
				new InvoiceInfoManageDismissRefreshListener(this), 0);
		refreshList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK reloads; a cancelled add leaves the list as it is.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			refreshList();
		}
	}

	void refreshList() {
		showDialog();
		conn.sendRequest(SettlementProtocol.buildInvoiceInfoQuery(), AppConfig.settleUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		InvoiceListReply reply = ProtocolResponseParser.parseInvoiceList(data);
		// On an error the list keeps what it showed before.
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		List<InvoiceInfo> shown = new ArrayList<InvoiceInfo>();
		if (reply.getInvoiceList() != null) {
			for (InvoiceInfo info : reply.getInvoiceList()) {
				// For example, with filter "待审核" only the infos whose status maps to that name are
				// kept; a status with no matching name shows only under "全部".
				if (STAS[0].equals(mFilterStr) || mFilterStr.equals(DictionaryUtils.getInvoiceStatusName(info.getStatus()))) {
					shown.add(info);
				}
			}
		}
		// A null list from the server shows as an empty list.
		adapter.setItems(shown);
	}
}
