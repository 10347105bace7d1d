/*
 * Keeps a trade session alive in the background: a Timer runs HeartTimerTask every 5 s, which
 * sends heartbeats through conn, and every reply returns through onFinish keyed by its request
 * code. A heartbeat reply can force a logout, announce a notice, show order reports through
 * ShowOrderThread and HeartHandler, or start chained refreshes. Those chains are hold detail, then
 * hold query, then info content; and commodity, then listing, then listing JS. The static
 * isRunning flag and the time field are shared with HeartTimerTask to hold back resends. Notice
 * count and newest notice id persist in SharedPreferences per environment and account.
 */
package com.midalin.trade.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.CommodityListReply;
import com.midalin.core.model.http.ContractCatalog;
import com.midalin.core.model.http.GoodsItem;
import com.midalin.core.model.http.OrderReport;
import com.midalin.core.model.http.QuoteCache;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.model.http.StockInfo;
import com.midalin.core.model.http.StockQuote;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.Connection;
import com.midalin.core.utils.ResponseListener;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.control.TradeControl;
import com.midalin.trade.utils.DialogUtils;
import com.midalin.trade.utils.PreferenceUtils;
import com.midalin.trade.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class V3HeartService extends Service implements ResponseListener {
	/**
	 * Set true by HeartTimerTask when a heartbeat goes out and cleared here once its reply is
	 * handled; being static, it is shared by every instance.
	 */
	public static boolean isRunning = false;
	/**
	 * Request codes are echoed back in onFinish and must stay distinct.
	 */
	public static final int HEART_REF = 0;
	public static final int HOLDDETAIL = 1;
	private final int HOLD_QUERY = 4;
	public static final int INFOCONTENT = 2;
	public static final int LOGONOFF = 3;
	private final int LISTING = 5;
	private final int COMMODITY = 6;
	private final int LISTINGJS = 15;
	/**
	 * Created in onCreate with this service as the response listener; HeartTimerTask sends through
	 * it as well.
	 */
	Connection conn;
	/**
	 * 1 until the first heartbeat is sent, after which HeartTimerTask sets it to 0.
	 */
	int firstHeartbeatFlag = 1;
	protected final static CacheManager CACHE_MANAGER = CacheManager.getInstance();
	/**
	 * Time of the last heartbeat send; HeartTimerTask compares it with the clock to apply the 30 s
	 * window.
	 */
	long time = System.currentTimeMillis();
	private Timer timer;
	/**
	 * Latest parsed heartbeat reply; it stays null until a reply parses, and onDestroy saves
	 * notice data only when it is set.
	 */
	private StockInfo heartBreak = null;
	public SharedPreferences broadspf;
	private String environmentId;
	private String userId;

	/**
	 * Built while the service is constructed on the main thread, so messages from ShowOrderThread
	 * are handled there, where toasts can be shown.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new HeartHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		conn = new Connection(this);
		broadspf = getSharedPreferences("v3_broadId", MODE_PRIVATE);
		if (null != timer) {
			try {
				timer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Restores notice count and newest id from keys that join environment id and account id,
		// so for example environment "A" with account "42" reads "numA42"; a missing key gives -1.
		StockInfo stockInfo = CACHE_MANAGER.getStockInfo();
		environmentId = CACHE_MANAGER.getRequestParams().getEnvironmentId();
		userId = CACHE_MANAGER.getRequestParams().getAccountId();
		stockInfo.setNoticeCount(broadspf.getLong("num" + environmentId + userId, -1));
		stockInfo.setNewestNoticeId(broadspf.getLong("newone" + environmentId + userId, -1));
		timer = new Timer();
		TimerTask timerTask = new HeartTimerTask(this);
		// A zero delay sends the first heartbeat immediately, then every 5000 ms.
		timer.scheduleAtFixedRate(timerTask, 0, 5000);
	}

	@Override
	public void onDestroy() {
		// Saves the notice count and newest id under the same keys onCreate reads, so the next
		// session for this environment and account restores them.
		if (null != environmentId && null != userId && null != heartBreak) {
			broadspf.edit().putLong("num" + environmentId + userId, heartBreak.getNoticeCount()).commit();
			broadspf.edit().putLong("newone" + environmentId + userId, heartBreak.getNewestNoticeId()).commit();
		}
		// Clearing the static flag keeps a later instance from treating a heartbeat as still
		// pending.
		isRunning = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		TradeControl.reset();
		super.onDestroy();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		switch (requestCode) {
		case HEART_REF:
			if (success) {
				try {
					heartBreak = ProtocolParser.parseHeartbeat(data);
					// Forced logout: notify listeners, send logout, stop both services and clear
					// the cache. logoutReason 0 here versus 1 below tells the two logout paths
					// apart. The return skips the rest of the reply.
					if (heartBreak.isSessionInvalid()) {
						StockInfo.logoutReason = 0;
						sendBrocast("v3_finish");
						requestLoginOff();
						stopService(new Intent(V3HeartService.this, V3TradeQuotationService.class));
						stopService(new Intent(V3HeartService.this, V3HeartService.class));
						CacheManager.getInstance().clear();
						return;
					}
					// Every step below runs only for a reply code of 0.
					if (heartBreak.getRetCode() == 0) {
						TradeControl.setMarketStatus(heartBreak.getMarketStatus());
						// The server timestamp is taken only from the first reply, after which the
						// flag is turned off on this reply object.
						if (heartBreak.isFirstReply()) {
							TradeControl.setTimestamp(heartBreak.getTimestamp());
							heartBreak.setFirstReply(false);
						}
						// Same teardown as the invalid-session case, with logoutReason 1.
						if (heartBreak.isMarketClosed()) {
							StockInfo.logoutReason = 1;
							sendBrocast("v3_finish");
							requestLoginOff();
							stopService(new Intent(V3HeartService.this, V3TradeQuotationService.class));
							stopService(new Intent(V3HeartService.this, V3HeartService.class));
							CacheManager.getInstance().clear();
							return;
						}
						if (heartBreak.isNewNotice()) {
							DialogUtils.showToast(V3HeartService.this, "您有新的公告  请注意查收");
							ResourceUtils.playSound(V3HeartService.this);
							heartBreak.setNewNotice(false);
							sendBrocast("v3HaveBraod");
							Set<String> methodSet = PreferenceUtils.getStringSetPref(V3HeartService.this,
									"spkey_notice_have_broad", new HashSet<String>());
							// The pair "environment;account" is added to a fresh copy of the
							// stored set, which is then written back; adding a pair already
							// present leaves the set unchanged.
							Set<String> setPre = new HashSet<String>();
							for (String string : methodSet) {
								setPre.add(string);
							}
							RequestParams params = CacheManager.getInstance().getRequestParams();
							setPre.add(params.getEnvironmentId() + ";" + params.getAccountId());
							PreferenceUtils.putStringSetPref(V3HeartService.this, "spkey_notice_have_broad", setPre);
						}
						// Refreshing hold detail also starts the hold query and info content chain
						// in onFinish. After the reports are handed to a display thread, the flag
						// and list on this reply are reset.
						if (heartBreak.getReportFlag() == 1 && heartBreak.getEntries().size() != 0) {
							requestHoldDetail();
							showOrder(heartBreak.getEntries());
							heartBreak.setReportFlag(0);
							heartBreak.setEntries(new ArrayList<OrderReport>());
						}
						if (heartBreak.isStatusChanged()) {
							requestInfoContent();
						}
						// 1262275200000L 即 2010-01-01 00:00 (UTC+8)
						if (heartBreak.getDataVersion() > heartBreak.getLoadedDataVersion()) {
							// Data version 8 against loaded 5 requests commodity info. When loaded
							// still equals this value, the data version is adopted directly and
							// nothing is fetched.
							if (heartBreak.getLoadedDataVersion() != 1262275200000L) {
								requestCommodityInfo();
							} else {
								heartBreak.setLoadedDataVersion(heartBreak.getDataVersion());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Cleared after every heartbeat reply, successful or not, so the next tick may send
			// right away.
			isRunning = false;
			break;
		case COMMODITY:
			try {
				if (success) {
					ContractCatalog contractListReply = (ContractCatalog) ProtocolParser.parseContractInfo(data);
					if (contractListReply.getRetCode() == 0) {
						// Only a successful commodity reply moves the chain on to the listing
						// request.
						requestListingInfo();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case LISTING:
			try {
				if (success) {
					QuoteCache quote = (QuoteCache) ProtocolParser.parseListings(data);
					if (quote.getRetCode() == 0) {
						// Advance the loaded data version only after the listing refresh succeeds. A
						// failed refresh leaves the data version ahead, so the next heartbeat retries it.
						if (heartBreak.getDataVersion() > heartBreak.getLoadedDataVersion()) {
							if (heartBreak.getLoadedDataVersion() != 1262275200000L) {
								heartBreak.setLoadedDataVersion(heartBreak.getDataVersion());
							}
						}
						CommodityListReply commodityListReply = CACHE_MANAGER.getCommodityList();
						ContractCatalog contractListReply = CACHE_MANAGER.getContractCatalog();
						// Goods whose code has no entry in the commodity list keep their earlier
						// price, open interest and settle price; an empty commodity list skips the
						// whole copy.
						if (null != commodityListReply.getItems() && commodityListReply.getItems().size() > 0) {
							for (GoodsItem goodsItem : contractListReply.getGoods()) {
								if (commodityListReply.findItem(goodsItem.getCode()) == null) {
									continue;
								}
								goodsItem.setLatestPrice(commodityListReply.findItem(goodsItem.getCode())
										.getLatestPrice());
								goodsItem.setOpenInterest(commodityListReply.findItem(goodsItem.getCode())
										.getOpenInterest());
								goodsItem.setSettlePrice(commodityListReply.findItem(goodsItem.getCode())
										.getSettlePrice());
							}
						}
						// Each quote's fields are filled from entries keyed by getCommodityId(); a
						// missing entry gives an empty string.
						List<StockQuote> stockQuotes = CACHE_MANAGER.getQuoteCache().quotesFor(1);
						for (int i = 0; i < stockQuotes.size(); i++) {
							StockQuote stockQuote = stockQuotes.get(i);
							stockQuote.setExtra(commodityListReply.findItem(stockQuote.getCommodityId()) == null ? "" : commodityListReply
									.findItem(stockQuote.getCommodityId()).getOpenInterest());
							stockQuote.setSortKey(commodityListReply.findItem(stockQuote.getCommodityId()) == null ? ""
									: commodityListReply.findItem(stockQuote.getCommodityId()).getSettlePrice());
							stockQuote.setFullName(commodityListReply.findItem(stockQuote.getCommodityId()) == null ? ""
									: commodityListReply.findItem(stockQuote.getCommodityId()).getLatestPrice());
							stockQuote.setExchange(contractListReply.findGoods(stockQuote.getCommodityId()) == null ? ""
									: contractListReply.findGoods(stockQuote.getCommodityId()).getUnitName());
							stockQuote.setGroupKey(contractListReply.findGoods(stockQuote.getCommodityId()) == null ? ""
									: contractListReply.findGoods(stockQuote.getCommodityId()).getCategory());
							// The source is set only when all four fields are non-empty and the
							// sort key equals the group key; extra "200" and exchange "4" give
							// "50.0". A non-numeric value throws, which skips the remaining quotes
							// and the listing JS request.
							if (!TextUtils.isEmpty(stockQuote.getSortKey()) && !TextUtils.isEmpty(stockQuote.getExtra())
									&& !TextUtils.isEmpty(stockQuote.getExchange()) && !TextUtils.isEmpty(stockQuote.getGroupKey())) {
								if (stockQuote.getSortKey().equals(stockQuote.getGroupKey())) {
									stockQuote.setSource(""
											+ (Double.valueOf(stockQuote.getExtra()) / Double.valueOf(stockQuote.getExchange())));
								}
							}
						}
						requestListingInfoJS();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case LISTINGJS:
			if (success) {
				try {
					QuoteCache quote = (QuoteCache) ProtocolResponseParser.parseQuoteList(data);
					quote.getRetCode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case HOLDDETAIL:
			if (success) {
				try {
					ProtocolParser.parseHoldingDetails(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The hold query is sent whether or not the detail reply succeeded, so the chain
			// always continues.
			requestHoldQuery();
			break;
		case HOLD_QUERY:
			if (success) {
				try {
					ProtocolParser.parseHoldingPositions(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Info content likewise follows the hold query on success or failure.
			requestInfoContent();
			break;
		case INFOCONTENT:
			if (success) {
				try {
					ProtocolParser.parseDictionary(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system will not recreate this service on its own after killing it.
		return Service.START_NOT_STICKY;
	}

	private void requestCommodityInfo() {
		String category = "";
		conn.send(RequestProtocol.commodityInfo(category), AppConfig.tradeUrl, COMMODITY);
	}

	private void requestListingInfo() {
		String category = "";
		conn.send(RequestProtocol.listingInfo(category), AppConfig.tradeUrl, LISTING);
	}

	private void requestLoginOff() {
		conn.send(RequestProtocol.loginOff(), AppConfig.tradeUrl, LOGONOFF);
	}

	private void requestHoldQuery() {
		conn.send(RequestProtocol.holdQuery("", "10000"), AppConfig.tradeUrl, HOLD_QUERY);
	}

	private void requestInfoContent() {
		conn.send(RequestProtocol.infoContent(), AppConfig.tradeUrl, INFOCONTENT);
	}

	private void requestHoldDetail() {
		conn.send(RequestProtocol.holdDetail("", "", "10000"), AppConfig.tradeUrl, HOLDDETAIL);
	}

	/**
	 * 在后台线程中依次提示每条委托回报，间隔3秒
	 */
	private void showOrder(List<OrderReport> entries) {
		// Each call starts its own thread, so two batches in quick succession run at the same time
		// and their toasts interleave.
		ShowOrderThread th = new ShowOrderThread(this, entries);
		th.start();
	}

	private void requestListingInfoJS() {
		conn.send(SettlementProtocol.listingInfoJS(""), AppConfig.tradeUrl, this.LISTINGJS);
	}

	/**
	 * A local broadcast reaches only receivers inside this app, and the action string is its only
	 * content.
	 */
	public void sendBrocast(String ref) {
		Intent intent = new Intent();
		intent.setAction(ref);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}

}
