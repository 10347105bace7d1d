/*
 * One process-wide holder for trade-module state: request parameters, quotes, contracts, holdings,
 * orders, notices, config and several counters. The constructor calls clear, so every field starts
 * as a fresh instance and no getter returns null until an update method is given null. clear
 * replaces all fields at once under the instance lock. The getters and setters take no lock and
 * hand out the live objects, so a reference kept from before clear still points at the discarded
 * object. The new...Result methods build empty reply objects and store nothing.
 */
package com.midalin.core.model.cache;

import com.midalin.core.model.http.ActionResult;
import com.midalin.core.model.http.BankFundsResult;
import com.midalin.core.model.http.BankListResult;
import com.midalin.core.model.http.BinaryEntryReply;
import com.midalin.core.model.http.BrandListReply;
import com.midalin.core.model.http.CommodityListReply;
import com.midalin.core.model.http.ConfigData;
import com.midalin.core.model.http.ContractCatalog;
import com.midalin.core.model.http.FirmListResult;
import com.midalin.core.model.http.HoldingsResponse;
import com.midalin.core.model.http.IndexBoard;
import com.midalin.core.model.http.NoticeDetailResponse;
import com.midalin.core.model.http.NoticeListResponse;
import com.midalin.core.model.http.OrderListResponse;
import com.midalin.core.model.http.ParamMap;
import com.midalin.core.model.http.ProductCatalog;
import com.midalin.core.model.http.QuoteBatch;
import com.midalin.core.model.http.QuoteCache;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.model.http.SectorBoard;
import com.midalin.core.model.http.ServerTimeReply;
import com.midalin.core.model.http.StatusResult;
import com.midalin.core.model.http.StockInfo;
import com.midalin.core.model.http.TokenResponse;
import com.midalin.core.model.http.TradeRecordsResponse;
import com.midalin.core.model.http.TransferResult2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 交易模块的全局缓存：登录会话、行情、合约、持仓、公告等；退出登录时 clear()
 */
public class CacheManager {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final CacheManager INSTANCE = new CacheManager();

    private RequestParams requestParams;
    private QuoteCache quoteCache;
    /**
     * Returned by both getContractCatalog and getGoodsCache, so a change through one is seen
     * through the other.
     */
    private ContractCatalog contractCatalog;
    /**
     * Returned by both getQuoteBatch and getQuotes.
     */
    private QuoteBatch quoteBatch;
    private SectorBoard sectorBoard;
    private IndexBoard indexBoard;
    private StockInfo stockInfo;
    private HoldingsResponse holdingsResponse;
    private OrderListResponse orderListResponse;
    private ParamMap paramMap;
    private ProductCatalog productCatalog;
    private TokenResponse tokenResponse;
    private TradeRecordsResponse tradeRecordsResponse;
    private CommodityListReply commodityList;
    private NoticeListResponse noticeListResponse;
    private NoticeDetailResponse noticeDetailResponse;
    private BinaryEntryReply binaryEntries;
    /**
     * Set by updateBrandList and read by getWarehouseSelectInfo.
     */
    private BrandListReply warehouseSelectInfo;
    /**
     * A ServerTimeReply, read by getDayLeftAmount and replaced by updateDayLeftAmount.
     */
    private ServerTimeReply dayLeftAmount;
    private ConfigData configCache;
    private PriceCache priceCache;
    private ViewState viewState;
    /**
     * Takes the current time at each clear; the one object is then shared by every caller of
     * getCalendar.
     */
    private Calendar calendar;
    /**
     * Handed out directly by getCodes, so callers change the cached list itself.
     */
    private List<String> codes;
    /**
     * These four counters start at 0 after each clear.
     */
    private long intervalTime;
    private long requestId;
    private long tradeDate;
    private int quoteMode;

    /**
     * Private, so INSTANCE is the only CacheManager.
     */
    private CacheManager() {
        clear();
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 清空全部缓存（退出登录、被踢下线）
     */
    public synchronized void clear() {
        // New objects rather than emptied ones: holders of the old objects keep them unchanged,
        // but the cache no longer sees their changes.
        requestParams = new RequestParams();
        quoteCache = new QuoteCache();
        contractCatalog = new ContractCatalog();
        quoteBatch = new QuoteBatch();
        sectorBoard = new SectorBoard();
        indexBoard = new IndexBoard();
        stockInfo = new StockInfo();
        holdingsResponse = new HoldingsResponse();
        orderListResponse = new OrderListResponse();
        paramMap = new ParamMap();
        productCatalog = new ProductCatalog();
        tokenResponse = new TokenResponse();
        tradeRecordsResponse = new TradeRecordsResponse();
        commodityList = new CommodityListReply();
        noticeListResponse = new NoticeListResponse();
        noticeDetailResponse = new NoticeDetailResponse();
        binaryEntries = new BinaryEntryReply();
        warehouseSelectInfo = new BrandListReply();
        dayLeftAmount = new ServerTimeReply();
        configCache = new ConfigData();
        priceCache = new PriceCache();
        viewState = new ViewState();
        // Reset to the time of this clear, not kept from the previous session.
        calendar = Calendar.getInstance();
        // A fresh empty list, so lists handed out before clear are no longer the cached one.
        codes = new ArrayList<String>();
        // Counters go back to 0 along with the objects.
        intervalTime = 0;
        requestId = 0;
        tradeDate = 0;
        quoteMode = 0;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public QuoteCache getQuoteCache() {
        return quoteCache;
    }

    public ContractCatalog getContractCatalog() {
        return contractCatalog;
    }

    /**
     * Same object as getContractCatalog.
     */
    public ContractCatalog getGoodsCache() {
        return contractCatalog;
    }

    public QuoteBatch getQuoteBatch() {
        return quoteBatch;
    }

    /**
     * Same object as getQuoteBatch.
     */
    public QuoteBatch getQuotes() {
        return quoteBatch;
    }

    public SectorBoard getSectorBoard() {
        return sectorBoard;
    }

    public IndexBoard getIndexBoard() {
        return indexBoard;
    }

    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public HoldingsResponse getHoldingsResponse() {
        return holdingsResponse;
    }

    public OrderListResponse getOrderListResponse() {
        return orderListResponse;
    }

    public ParamMap getParamMap() {
        return paramMap;
    }

    public ProductCatalog getProductCatalog() {
        return productCatalog;
    }

    public TokenResponse getTokenResponse() {
        return tokenResponse;
    }

    public TradeRecordsResponse getTradeRecordsResponse() {
        return tradeRecordsResponse;
    }

    public CommodityListReply getCommodityList() {
        return commodityList;
    }

    public NoticeListResponse getNoticeListResponse() {
        return noticeListResponse;
    }

    public NoticeDetailResponse getNoticeDetailResponse() {
        return noticeDetailResponse;
    }

    public BinaryEntryReply getBinaryEntries() {
        return binaryEntries;
    }

    /**
     * Replaces rather than merges; a null reply makes getBinaryEntries return null until the next
     * clear.
     */
    public void updateBinaryEntries(BinaryEntryReply reply) {
        binaryEntries = reply;
    }

    public BrandListReply getWarehouseSelectInfo() {
        return warehouseSelectInfo;
    }

    /**
     * Replaces the reply that getWarehouseSelectInfo returns; null is stored as is.
     */
    public void updateBrandList(BrandListReply reply) {
        warehouseSelectInfo = reply;
    }

    public ServerTimeReply getDayLeftAmount() {
        return dayLeftAmount;
    }

    /**
     * Replaces the reply that getDayLeftAmount returns; null is stored as is.
     */
    public void updateDayLeftAmount(ServerTimeReply reply) {
        dayLeftAmount = reply;
    }

    public ConfigData getConfigCache() {
        return configCache;
    }

    public PriceCache getPriceCache() {
        return priceCache;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public List<String> getCodes() {
        return codes;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    /**
     * A plain write without the lock that clear holds, so a set that races with clear can be lost.
     */
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setTradeDate(long tradeDate) {
        this.tradeDate = tradeDate;
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public int getQuoteMode() {
        return quoteMode;
    }

    /**
     * A new empty object on every call; it is not cached and clear does not touch it.
     */
    public ActionResult newActionResult() {
        return new ActionResult();
    }

    public BankFundsResult newBankFundsResult() {
        return new BankFundsResult();
    }

    public BankListResult newBankListResult() {
        return new BankListResult();
    }

    public FirmListResult newFirmListResult() {
        return new FirmListResult();
    }

    public StatusResult newStatusResult() {
        return new StatusResult();
    }

    public TransferResult2 newTransferResult2() {
        return new TransferResult2();
    }
}
