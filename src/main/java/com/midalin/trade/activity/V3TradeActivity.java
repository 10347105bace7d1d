/*
 * Shows the goods and holdings pages with the account's equity and available funds, and opens the
 * drawer menu to the other modules. onCreate starts a chain of trade requests that onFinish
 * continues one step per reply: COMMODITY, LISTING, HOLDDETAIL, HOLD, then INFO. This order parses
 * listings and holding details before the holdings and funds. A failed reply dismisses the dialog,
 * shows an error and ends the chain. A local broadcast, and every resume, refresh the notice
 * entry's label from a preference set keyed by environment and account.
 */
package com.midalin.trade.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BankAccountItem;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.ContractCatalog;
import com.midalin.core.model.http.FirmListResult;
import com.midalin.core.model.http.IndexBoard;
import com.midalin.core.model.http.ParamMap;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.MoneyRequestBuilder;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.core.utils.procotol.ResponseParser;
import com.midalin.trade.R;
import com.midalin.trade.adapter.GoodInfoAdapter;
import com.midalin.trade.adapter.HoldQueryAdapter;
import com.midalin.trade.adapter.TradeHeaderAdapter;
import com.midalin.trade.adapter.ViewPagerAdapter;
import com.midalin.trade.utils.DialogUtils;
import com.midalin.trade.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The module's main screen (layout v3_trade): the account's funds, two pages (goods, holdings)
 * switched by tapping the header, and the drawer menu to every module.
 */
public class V3TradeActivity extends V3BaseActivity {

	/**
	 * These are the request codes onFinish switches on, so each must stay distinct.
	 */
	static final int COMMODITY = 1;
	static final int HOLD = 2;
	static final int INFO = 3;
	static final int MONEY_USERINFO = 4;
	static final int LISTING = 5;
	static final int HOLDDETAIL = 6;

	SlidingDrawer drawer;
	ViewPager viewPager;
	TradeHeaderAdapter listAdapter;
	int index = 0;
	TextView moneyText;
	ListView goodsList;
	ListView holdList;
	android.app.Dialog moneyDialog;
	final Handler handler = new Handler(new TradeMessageHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_trade);
		TradeMenuClickListener menu = new TradeMenuClickListener(this);
		for (int id : new int[] { R.id.menu_btn, R.id.cancel, R.id.delist_button, R.id.buy_back_button,
				R.id.inqure_button, R.id.in_out_money_button, R.id.report_button, R.id.account_button,
				R.id.info_button, R.id.settlement_button, R.id.more_button, R.id.heard_layout }) {
			findViewById(id).setOnClickListener(menu);
		}
		drawer = (SlidingDrawer) findViewById(R.id.drawer);
		drawer.setOnDrawerCloseListener(new TradeDrawerCloseListener(this));
		drawer.setVisibility(View.GONE);
		moneyText = (TextView) findViewById(R.id.available_money_text);

		// Two labels, one for each of the two pages added below, in the same order.
		listAdapter = new TradeHeaderAdapter(this, new String[] { "商品", "持仓" });
		GridView header = (GridView) findViewById(R.id.list);
		header.setAdapter(listAdapter);
		// a tap on a label is a tap on the header
		header.setOnItemClickListener((parent, view, position, id) -> findViewById(R.id.heard_layout).performClick());

		// The pages are plain list views created in code: index 0 holds goods and index 1 holds
		// holdings.
		goodsList = new ListView(this);
		holdList = new ListView(this);
		List<View> pages = new ArrayList<View>();
		pages.add(goodsList);
		pages.add(holdList);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ViewPagerAdapter(pages, this));
		redrawOnQuotes(holdList);

		// Starts the request chain; each later step is sent from onFinish.
		conn.sendRequest(RequestProtocol.commodityInfo(""), AppConfig.tradeUrl, COMMODITY);
		// noticeReceiver is declared below, but field initializers run before onCreate, so it is
		// already set here.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(noticeReceiver,
				new IntentFilter("v3HaveBraod"));
	}

	/** The heartbeat tells of a new notice: the menu's notice entry shows it until the notices are opened. */
	private final BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showNoticeMark();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The preference is rechecked on each return, since it can change while another screen is
		// open.
		showNoticeMark();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(noticeReceiver);
		super.onDestroy();
	}

	void showNoticeMark() {
		RequestParams params = CacheManager.getInstance().getRequestParams();
		// The key joins environment and account with ";", so environment "E1" and account "A9"
		// give "E1;A9". A missing set reads as empty, which means no mark.
		boolean unread = PreferenceUtils.getStringSetPref(this, "spkey_notice_have_broad", new HashSet<String>())
				.contains(params.getEnvironmentId() + ";" + params.getAccountId());
		((TextView) findViewById(R.id.info_button)).setText(unread ? "公告（新）" : "公告");
	}

	/** The account's firm, bank and funds for the in/out money entry. */
	void requestMoneyUserinfo() {
		showDialog();
		conn.sendRequest(MoneyRequestBuilder.buildUserInfoQuery(), AppConfig.tradeUrl, MONEY_USERINFO);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		// A failure also ends the request chain, because the next step is only sent from a
		// successful reply.
		if (!success) {
			dismissDialog();
			showError(false, "");
			return;
		}
		switch (requestCode) {
		case COMMODITY:
			// Each case casts the parser's result to the concrete type it expects.
			ContractCatalog catalog = (ContractCatalog) ProtocolParser.parseContractInfo(data);
			goodsList.setAdapter(new GoodInfoAdapter(this, catalog.getGoods()));
			conn.sendRequest(RequestProtocol.listingInfo(""), AppConfig.tradeUrl, LISTING);
			break;
		case LISTING:
			// the listings and holding details the holdings' profit looks up (ProfitCalculator), loaded before
			// the holdings as the heartbeat's chains do (it reloads listings only when the data version moves)
			ProtocolParser.parseListings(data);
			conn.sendRequest(RequestProtocol.holdDetail("", "", "10000"), AppConfig.tradeUrl, HOLDDETAIL);
			break;
		case HOLDDETAIL:
			ProtocolParser.parseHoldingDetails(data);
			conn.sendRequest(RequestProtocol.holdQuery("", "10000"), AppConfig.tradeUrl, HOLD);
			break;
		case HOLD:
			IndexBoard holdings = (IndexBoard) ProtocolParser.parseHoldingPositions(data);
			holdList.setAdapter(new HoldQueryAdapter(this, holdings.getItems()));
			conn.sendRequest(RequestProtocol.infoContent(), AppConfig.tradeUrl, INFO);
			break;
		case INFO:
			ParamMap account = (ParamMap) ProtocolParser.parseDictionary(data);
			// Funds show only on code 0 with an EQT entry; otherwise the text keeps its previous
			// value.
			if (account.getRetCode() == 0 && account.getParam("EQT") != null) {
				moneyText.setText("当前权益：" + account.getParam("EQT").getValue() + "  可用资金："
						+ account.getParam("UF").getValue());
			}
			break;
		case MONEY_USERINFO:
			// Only this request shows the progress dialog, so only this case dismisses it on
			// success.
			dismissDialog();
			BaseResponse reply = ResponseParser.parseFirmList(data);
			if (reply.getRetCode() != 0 || ((FirmListResult) reply).getFirmList() == null
					|| ((FirmListResult) reply).getFirmList().isEmpty()) {
				showError(true, reply.getMessage());
				break;
			}
			// Only the first firm is shown; an empty or null list was already reported above.
			BankAccountItem firm = ((FirmListResult) reply).getFirmList().get(0);
			// The lambda reads moneyDialog when the button is tapped, which is after this
			// assignment has completed, so it dismisses this same dialog.
			moneyDialog = DialogUtils.showSingleButtonDialog(this, 0, firm.getBankName() + " "
					+ firm.getBankAccount() + "\n可用资金：" + firm.getAvailableFunds(), R.string.v3_yes,
					v -> moneyDialog.dismiss());
			break;
		default:
			break;
		}
	}
}
