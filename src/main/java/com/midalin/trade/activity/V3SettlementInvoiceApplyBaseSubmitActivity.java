/*
 * Builds the invoice apply for the payments or storage fees chosen on the list screen. On open it
 * sends two queries back to back, one for the invoice infos and one for the senders, and their
 * replies fill mInvoiceList and mSenderList. The company and contact buttons open a drop-down
 * built from those lists, whose item listener gets this activity, the button, the adapter and the
 * popup. showInvoiceInfo and showSender fill the views and set invoiceId and senderId, and submit
 * needs both to be non-empty. Submit then sends a storage-fee or a payment apply, chosen by the
 * type extra, with the ids extra; return code 0 closes the screen.
 */
package com.midalin.trade.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.InvoiceInfo;
import com.midalin.core.model.http.InvoiceListReply;
import com.midalin.core.model.http.SendAddress;
import com.midalin.core.model.http.SettleDetailReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.ResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.StringArrayAdapter;
import com.midalin.trade.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The invoice apply of the picked payments or storage fees (layout
 * v3_settlement_invoice_apply_storage_submit_activity; extras type and ids): the invoice info
 * (company) and the sender (contact) to use, then the apply.
 */
public class V3SettlementInvoiceApplyBaseSubmitActivity extends V3BaseActivity implements View.OnClickListener {

	/**
	 * Compared with the "type" extra; any other value, or a missing extra, takes the payment
	 * branch in onClick.
	 */
	static final String TYPE_PAYMENT = "payment";
	static final String TYPE_STORAGE = "storage";
	/**
	 * The three request codes tell the replies apart in onFinish.
	 */
	private static final int REQUEST_INVOICE_INFO = 0;
	private static final int REQUEST_SENDER = 1;
	private static final int REQUEST_APPLY = 2;

	/**
	 * Replaced as a whole by a good reply; if the query fails it stays empty, and the picker then
	 * shows only its first entry.
	 */
	List<InvoiceInfo> mInvoiceList = new ArrayList<InvoiceInfo>();
	List<SendAddress> mSenderList = new ArrayList<SendAddress>();
	/**
	 * Empty until an info or sender is shown; an empty value blocks the submit.
	 */
	private String invoiceId = "";
	private String senderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_invoice_apply_storage_submit_activity);
		findViewById(R.id.back_btn).setOnClickListener(new InvoiceApplyBaseSubmitBackListener(this));
		for (int id : new int[] { R.id.company_name_btn, R.id.contacts_name_btn, R.id.btn_submit }) {
			findViewById(id).setOnClickListener(this);
		}
		showDialog();
		// Both queries go out without waiting for each other, so their replies may arrive in
		// either order; each is handled by its own request code.
		conn.sendRequest(SettlementProtocol.buildInvoiceInfoQuery(), AppConfig.settleUrl, REQUEST_INVOICE_INFO);
		conn.sendRequest(SettlementProtocol.buildSenderInfoQuery(), AppConfig.settleUrl, REQUEST_SENDER);
	}

	void showInvoiceInfo(InvoiceInfo info) {
		// A null id is stored as "" so that the submit check treats it as not chosen.
		invoiceId = info.getInvoiceId() == null ? "" : info.getInvoiceId();
		setText(R.id.tv_company_name, info.getCompanyName());
		setText(R.id.tv_taxpayer_registration_id, info.getTaxpayerRegistrationId());
		setText(R.id.tv_address, info.getAddress());
		setText(R.id.tv_tel, info.getTel());
		setText(R.id.tv_open_account_bank, info.getOpenAccountBank());
		setText(R.id.tv_account_id, info.getAccountId());
	}

	void showSender(SendAddress address) {
		senderId = address.getId() == null ? "" : address.getId();
		setText(R.id.tv_contact, address.getContact());
		setText(R.id.tv_contact_tel, address.getContactTel());
		setText(R.id.tv_post_address, address.getPostAddress());
	}

	/**
	 * Null becomes "" so that a missing value blanks the view.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text == null ? "" : text);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.company_name_btn) {
			// The array is one entry longer than the list, with the placeholder at position 0, so
			// position p matches list item p-1; for example, two infos give three names, and
			// names[2] is the second company.
			String[] names = new String[mInvoiceList.size() + 1];
			names[0] = "请选择";
			for (int i = 0; i < mInvoiceList.size(); i++) {
				names[i + 1] = mInvoiceList.get(i).getCompanyName();
			}
			showChoices((Button) v, names);
		} else if (id == R.id.contacts_name_btn) {
			String[] names = new String[mSenderList.size() + 1];
			names[0] = "请选择";
			for (int i = 0; i < mSenderList.size(); i++) {
				names[i + 1] = mSenderList.get(i).getContact();
			}
			showChoices((Button) v, names);
		} else if (id == R.id.btn_submit) {
			if (TextUtils.isEmpty(invoiceId) || TextUtils.isEmpty(senderId)) {
				DialogUtils.showToast(this, "请选择发票信息和收件人");
				return;
			}
			// A missing ids extra sends an empty list rather than failing.
			List<String> ids = getIntent().getStringArrayListExtra("ids");
			if (ids == null) {
				ids = new ArrayList<String>();
			}
			showDialog();
			// Only a type extra equal to TYPE_STORAGE builds the warehouse-fee apply.
			conn.sendRequest(TYPE_STORAGE.equals(getIntent().getStringExtra("type"))
					? SettlementProtocol.buildWarehouseFeeInvoiceApply(invoiceId, senderId, ids)
					: SettlementProtocol.buildSettlementPaymentInvoiceApply(invoiceId, senderId, ids), AppConfig.settleUrl,
					REQUEST_APPLY);
		}
	}

	private void showChoices(Button anchor, String[] names) {
		View view = View.inflate(this, R.layout.v3_select_popupwindow, null);
		ListView list = (ListView) view.findViewById(R.id.listview);
		StringArrayAdapter adapter = new StringArrayAdapter(this, names);
		list.setAdapter(adapter);
		// The width is the anchor's width, or 300 px if that is larger. The height is the row
		// height times at most 6 entries: 10 names give a 6-row popup that scrolls, and 3 names
		// give 3 rows.
		PopupWindow popup = new PopupWindow(view, Math.max(anchor.getWidth(), 300),
				getResources().getDimensionPixelOffset(R.dimen.v3_row_height) * Math.min(names.length, 6));
		// With focus, outside touch and a background drawable set, a touch outside the popup
		// dismisses it.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		list.setOnItemClickListener(new InvoiceApplyBaseSubmitItemClickListener(this, anchor, adapter, popup));
		popup.showAsDropDown(anchor);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		if (requestCode == REQUEST_INVOICE_INFO) {
			InvoiceListReply reply = ProtocolResponseParser.parseInvoiceList(data);
			// A non-zero return code or a null list keeps the previous list, and no error is
			// shown.
			if (reply.getRetCode() == 0 && reply.getInvoiceList() != null) {
				mInvoiceList = reply.getInvoiceList();
			}
		} else if (requestCode == REQUEST_SENDER) {
			SettleDetailReply reply = ProtocolResponseParser.parseSenderList(data);
			if (reply.getRetCode() == 0 && reply.getAddressList() != null) {
				mSenderList = reply.getAddressList();
			}
		} else {
			// Any other code here is the reply to the apply.
			BaseResponse reply = ResponseParser.parseStatus(data);
			showError(true, reply.getMessage());
			if (reply.getRetCode() == 0) {
				finish();
			}
		}
	}
}
