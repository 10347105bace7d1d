/*
 * Lets the user delist one listing and apply for settlement on it in one request. onCreate reads
 * the listing id and type; wires the buttons, the price-difference checkbox and an amount watcher;
 * registers a local receiver for the day's left amount; starts the warehouse service; and sends
 * the listing and balance queries. onFinish routes the replies by request code. Listing data is
 * read from the quote cache by listingId, and warehouse vouchers from the cached binary entries.
 * Before an apply, isCanSettledApply checks the inputs, and the remind dialog's confirm goes to a
 * risk alert listener.
 */
package com.midalin.trade.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BalanceInfo;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.BinaryEntry;
import com.midalin.core.model.http.SpecInfo;
import com.midalin.core.model.http.StockQuote;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.StringUtil;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.service.V3SettledWarehouseByListingIdService;
import com.midalin.trade.utils.DialogUtils;

/**
 * Delisting and settlement apply for one listing (layout v3_settlement_apply; extras listingId and
 * listingType): the amount (at most what the listing and the chosen warehouse's vouchers allow),
 * online or offline settlement, the warehouse (V3SettlementWarehouseSelectActivity, kept up to date
 * by V3SettledWarehouseByListingIdService), the picking person; a remind and a risk alert come
 * before the apply is sent.
 */
public class V3SettlementApplyActivity extends V3BaseActivity {

	/**
	 * These are network request codes. onFinish switches on them, so each request must be sent
	 * with its own code.
	 */
	private static final int REQUEST_LISTING = 0;
	private static final int REQUEST_BALANCE = 1;
	private static final int REQUEST_APPLY = 2;

	String listingId = "";
	String listingType = "";
	/**
	 * Both come back from the warehouse select screen; together they form the key that is matched
	 * against voucher entries.
	 */
	String warehouseId = "";
	String brandId = "";
	/** "0" online, "1" offline; empty until chosen. */
	String settledType = "";
	/** "1" warehouse receipt. */
	String settledVoucherType = "1";
	String mSettledRemind = "";
	/**
	 * Only when this is set is the biggest allowed price difference sent with the apply; otherwise
	 * an empty string is sent.
	 */
	boolean isAllowDotDiff = false;
	/**
	 * Held so the open remind and risk dialogs stay reachable from this activity.
	 */
	Dialog mDialog;
	Dialog mRiskDialog;
	EditText edit_settled_amount;
	EditText edit_biggest_diff_allow_price;
	TextView tv_online;
	TextView tv_offline;
	TextView warehouseText;
	TextView weightText;
	TextView balanceText;
	TextView surplusText;

	private final BroadcastReceiver settledReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both the action and a cached day-left amount are required; a broadcast without the
			// cached value leaves the text as it was.
			if ("v3settledDayLeftSettlementAmount".equals(intent.getAction())
					&& CacheManager.getInstance().getDayLeftAmount() != null) {
				surplusText.setText(String.valueOf(CacheManager.getInstance().getDayLeftAmount().getAmount()));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_apply);
		listingId = extra("listingId");
		listingType = extra("listingType");
		edit_settled_amount = (EditText) findViewById(R.id.edit_settled_amount);
		edit_biggest_diff_allow_price = (EditText) findViewById(R.id.edit_biggest_diff_allow_price);
		tv_online = (TextView) findViewById(R.id.tv_online);
		tv_offline = (TextView) findViewById(R.id.tv_offline);
		warehouseText = (TextView) findViewById(R.id.tv_warehouse_name);
		weightText = (TextView) findViewById(R.id.tv_change_amount);
		balanceText = (TextView) findViewById(R.id.tv_can_use_balance);
		surplusText = (TextView) findViewById(R.id.tv_apply_settled_surplus_amount);
		SettlementApplyClickListener listener = new SettlementApplyClickListener(this);
		for (int id : new int[] { R.id.btn_back, R.id.btn_max, R.id.tv_online, R.id.tv_offline,
				R.id.rlayout_select_settled_warehouse, R.id.btn_delist_settle, R.id.refresh_btn }) {
			findViewById(id).setOnClickListener(listener);
		}
		((CheckBox) findViewById(R.id.chkbox_biggest_diff_allow_price))
				.setOnCheckedChangeListener(new SettlementApplyAllowDotDiffCheckListener(this));
		edit_settled_amount.addTextChangedListener(new SettlementApplyAmountTextWatcher(this));
		// Text for the remind dialog, loaded once here.
		mSettledRemind = getString(R.string.v3_tip_apply_settlement);
		IntentFilter filter = new IntentFilter("v3settledDayLeftSettlementAmount");
		// Registered on the application context and removed with the same context in onDestroy, so
		// the receiver does not outlive the screen.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(settledReceiver, filter);
		// started before the listing's reply is cached: the service takes the listing's rescind flag
		// (whether the day's amount is polled) from the listing list's entry, which that reply replaces
		V3SettledWarehouseByListingIdService.listingId = listingId;
		// Stopped in onDestroy, which ties the service to this screen's life.
		startService(new Intent(this, V3SettledWarehouseByListingIdService.class));
		showDialog();
		// The listing and balance requests go out together under one dialog; their replies may
		// arrive in either order and are told apart by their codes.
		conn.sendRequest(SettlementProtocol.listingInfoJS(listingId), AppConfig.settleUrl, REQUEST_LISTING);
		requesetSettledAvailableBalance();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(settledReceiver);
		stopService(new Intent(this, V3SettledWarehouseByListingIdService.class));
		super.onDestroy();
	}

	private StockQuote listing() {
		// Returns null while the listing is not cached, and callers check for that before reading
		// it.
		return CacheManager.getInstance().getQuoteCache().quoteOf(listingId);
	}

	void requesetSettledAvailableBalance() {
		// Bank id "01" is the same value the capital screen uses as BANK_ID.
		conn.sendRequest(SettlementProtocol.buildBankBalanceQuery("01"), AppConfig.settleUrl, REQUEST_BALANCE);
	}

	/**
	 * The most that may be applied for: what is left of the listing, and with a warehouse chosen
	 * (key = its warehouse id and brand id) no more than its vouchers.
	 */
	long getSettledQuantityRangeUpper(String key) {
		// Starts at 0, so with no cached listing or a non-numeric remainder the upper bound is 0
		// and every positive amount is refused.
		long upper = 0;
		StockQuote quote = listing();
		if (quote != null && StringUtil.isNumeric(quote.getSource())) {
			upper = Long.parseLong(quote.getSource());
		}
		if (!TextUtils.isEmpty(key) && CacheManager.getInstance().getBinaryEntries() != null
				&& CacheManager.getInstance().getBinaryEntries().getEntries() != null) {
			for (BinaryEntry entry : CacheManager.getInstance().getBinaryEntries().getEntries()) {
				// The entry key joins the storage id with the current brandId. When several
				// entries match, the smallest settled count wins. For example, a remainder of 50
				// and a matching entry of 30 give 30; with no match the bound stays 50.
				if ((entry.getStorageId() + brandId).equals(key)) {
					upper = Math.min(upper, entry.getSettledCount());
				}
			}
		}
		return upper;
	}

	boolean isCanSettledApply() {
		// The checks run in order and only the first failure is toasted: warehouse, amount, upper
		// bound, settlement type, then the picking person.
		String amount = edit_settled_amount.getText().toString().trim();
		if (TextUtils.isEmpty(warehouseId)) {
			DialogUtils.showToast(this, "请选择交收仓库");
			return false;
		}
		// isNumeric is checked before parseLong, so letters in the amount produce a toast instead
		// of an exception.
		if (TextUtils.isEmpty(amount) || !StringUtil.isNumeric(amount) || Long.parseLong(amount) <= 0) {
			DialogUtils.showToast(this, "请输入交收数量");
			return false;
		}
		// The bound uses the chosen warehouse, so that warehouse's vouchers cap the amount as well
		// as the listing's remainder.
		if (Long.parseLong(amount) > getSettledQuantityRangeUpper(warehouseId + brandId)) {
			DialogUtils.showToast(this, "可交收数量不足");
			return false;
		}
		if (TextUtils.isEmpty(settledType)) {
			DialogUtils.showToast(this, "请选择交收方式");
			return false;
		}
		if (TextUtils.isEmpty(text(R.id.edit_name)) || TextUtils.isEmpty(text(R.id.edit_tel))
				|| TextUtils.isEmpty(text(R.id.edit_identitycard))) {
			DialogUtils.showToast(this, "请填写提货人信息");
			return false;
		}
		return true;
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	void settledApplyRemind(String remind) {
		// Confirm goes to the risk alert listener and cancel to the dismiss listener; the apply
		// itself is not sent from here.
		mDialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.v3_apply_settlement), remind,
				getString(R.string.v3_confirm), new SettlementApplyRiskAlertClickListener(this),
				getString(R.string.v3_cancel), new SettlementApplyDismissDialogClickListener(this));
	}

	/** Online settlement risks the inventory vouchers, offline the warehouse receipts. */
	void settledApplyRiskAlert(String settledType, String settledVoucherType) {
		// Only settledType picks the text: "0" gives the inventory voucher alert, and anything
		// else gives the warehouse receipt one.
		String alert = getString("0".equals(settledType) ? R.string.v3_online_settle_risk_alert_inventory_voucher
				: R.string.v3_offline_settle_risk_alert_warehouse_receipt);
		mRiskDialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.v3_apply_settlement), alert,
				getString(R.string.v3_confirm), new SettlementApplyRiskConfirmClickListener(this),
				getString(R.string.v3_cancel), new SettlementApplyRiskCancelClickListener(this));
	}

	void updateRelatedFieldsWithSettledAmount(long amount) {
		StockQuote quote = listing();
		if (quote != null && StringUtil.isNumeric(quote.getExchange())) {
			// The text is the amount times the listing's exchange field, followed by its group
			// key; an amount of 5 and an exchange of "20" give 100 followed by that key. With no
			// quote or a non-numeric exchange, the text is left unchanged.
			weightText.setText(amount * Long.parseLong(quote.getExchange()) + quote.getGroupKey());
		}
	}

	/** The delisting side is the listing's other side: a sell listing ("2") is bought ("1"). */
	void requestDelistingAndSettledApply() {
		StockQuote quote = listing();
		// A missing quote also gives "1".
		String bsFlag = quote != null && "1".equals(quote.getBsFlag()) ? "2" : "1";
		showDialog();
		// The price difference is sent only when isAllowDotDiff is set. The picking person's name,
		// phone and ID card are read from their edit fields at send time.
		conn.sendRequest(SettlementProtocol.buildSettlementApply(listingId, warehouseId, brandId,
				edit_settled_amount.getText().toString().trim(), bsFlag, settledType, settledVoucherType, "",
				isAllowDotDiff ? edit_biggest_diff_allow_price.getText().toString().trim() : "", text(R.id.edit_name),
				text(R.id.edit_tel), text(R.id.edit_identitycard), "1", "1", ""), AppConfig.settleUrl, REQUEST_APPLY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This 1 is the request code of the warehouse select screen's result, not the network code
		// REQUEST_BALANCE of the same value; the two arrive through different callbacks.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			warehouseId = data.getStringExtra("warehouseId");
			brandId = data.getStringExtra("brandId");
			// The name is looked up among the cached specs by warehouse id; if none match, the
			// previous name stays on screen.
			if (CacheManager.getInstance().getWarehouseSelectInfo().getSpecList() != null) {
				for (SpecInfo spec : CacheManager.getInstance().getWarehouseSelectInfo().getSpecList()) {
					if (warehouseId.equals(spec.getWarehouseId())) {
						warehouseText.setText(spec.getWarehouseName());
					}
				}
			}
		}
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		switch (requestCode) {
		case REQUEST_LISTING: {
			// The parse result is used only for its code and message; the fields shown are then
			// read back from the quote cache.
			BaseResponse reply = ProtocolResponseParser.parseQuoteList(data);
			if (reply.getRetCode() != 0) {
				showError(true, reply.getMessage());
				return;
			}
			StockQuote quote = listing();
			if (quote != null) {
				((TextView) findViewById(R.id.tv_goods_name)).setText(quote.getCommodityName());
				((TextView) findViewById(R.id.tv_delisting_amount)).setText(quote.getSource());
			}
			break;
		}
		case REQUEST_BALANCE: {
			BalanceInfo balance = ProtocolResponseParser.parseBalance(data);
			// A failed balance reply is ignored and the old text stays.
			if (balance.getRetCode() == 0) {
				balanceText.setText(balance.getUsableBalance());
			}
			break;
		}
		case REQUEST_APPLY: {
			BaseResponse reply = ProtocolParser.parseRetcodeOnly(data);
			// The server message is shown whether or not the apply succeeded; only code 0 closes
			// the screen.
			showError(true, reply.getMessage());
			if (reply.getRetCode() == 0) {
				finish();
			}
			break;
		}
		default:
			break;
		}
	}
}
