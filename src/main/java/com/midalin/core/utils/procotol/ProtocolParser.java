/*
 * Converts server replies into response models. Most results are objects taken from the shared
 * cache, so each parse updates state that other code reads later. Binary replies (quotes, id list,
 * heartbeat, image) are read with a little-endian ByteBuffer. XML replies go through
 * parseRepElement, copy the retcode and message attributes, and fill record lists only when
 * retcode is "0". The login parse recovers the response key and session id into the cached
 * RequestParams. Quote and listing parses read price formats, history and contract names that
 * earlier parses left in the cache. Most XML parsers swallow exceptions and return the result with
 * whatever fields were set before the failure.
 */
package com.midalin.core.utils.procotol;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.ConfigData;
import com.midalin.core.model.http.ContractCatalog;
import com.midalin.core.model.http.DepthLevel;
import com.midalin.core.model.http.GoodsItem;
import com.midalin.core.model.http.HoldItem;
import com.midalin.core.model.http.HoldingItem2;
import com.midalin.core.model.http.HoldingItem;
import com.midalin.core.model.http.HoldingsResponse;
import com.midalin.core.model.http.ImageResponse;
import com.midalin.core.model.http.IndexBoard;
import com.midalin.core.model.http.OrderItem;
import com.midalin.core.model.http.OrderListResponse;
import com.midalin.core.model.http.OrderReport;
import com.midalin.core.model.http.ParamItem;
import com.midalin.core.model.http.ParamMap;
import com.midalin.core.model.http.ProductCatalog;
import com.midalin.core.model.http.QuoteBatch;
import com.midalin.core.model.http.QuoteCache;
import com.midalin.core.model.http.QuoteItem;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.model.http.SectorBoard;
import com.midalin.core.model.http.StockInfo;
import com.midalin.core.model.http.StockQuote;
import com.midalin.core.model.http.TokenResponse;
import com.midalin.core.model.http.TradeRecord;
import com.midalin.core.model.http.TradeRecordsResponse;
import com.midalin.core.model.http.WatchItem;
import com.midalin.core.model.http.WatchList;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.XmlUtils;
import com.midalin.core.utils.encryption.CipherUtil;
import com.midalin.core.utils.encryption.CodecUtil;
import com.midalin.core.utils.encryption.RequestEncoder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Turns server replies into model objects. Login, quote, id-list, account and image replies are
 * little-endian binary frames. The rest are XML with a rep element whose retcode and message
 * attributes go onto the result. Where the result comes from the CacheManager rather than being created
 * here, fields a call does not set keep what that object already held.
 */
public class ProtocolParser extends BaseResponseParser {

	/**
	 * 解析登录结果
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public static BaseResponse parseLoginResult(byte[] responseData)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, ParserConfigurationException, SAXException {
		// The login result is written onto the cached RequestParams. A failed login therefore
		// overwrites retcode and message but keeps the identity, keys and session id from the last
		// successful login. The reply is parsed without decryptResponse, unlike the other XML
		// parsers in this class.
		RequestParams requestParams = cache.getRequestParams();
		Element rep = parseRepElement(responseData);
		String retcode = rep.getAttribute("retcode");
		String message = rep.getAttribute("message");
		// This method has no catch, so an empty or non-numeric retcode throws
		// NumberFormatException to the caller.
		requestParams.setRetcode(Long.parseLong(retcode));
		requestParams.setMessage(message);
		if ("0".equals(retcode)) {
			requestParams.setIdentity(XmlUtils.getNodeText(rep, "IDENTITY"));
			requestParams.setUserName(XmlUtils.getNodeText(rep, "NAME"));
			// SRV_KEY is kept as the UTF-8 bytes of its text, not decoded.
			requestParams.setServerKey(XmlUtils.getNodeText(rep,
					"SRV_KEY").getBytes("UTF-8"));
			// Only the exact text "1" turns encryption on; any other value gives false.
			requestParams.setEncrypted(XmlUtils.getNodeText(rep,
					"IS_ENCRYPT").equals("1"));

			String cltKey = XmlUtils.getNodeText(rep, "CLT_KEY");
			// CLT_KEY is decoded by CodecUtil and then decrypted with RequestEncoder.keyBytes. The
			// plaintext holds two blocks, each a little-endian short length followed by that many
			// bytes: first the response key, then the UTF-8 session id.
			byte confKey[] = CodecUtil.decode(cltKey);
			ByteBuffer buffer = ByteBuffer.wrap(CipherUtil.decrypt(confKey, RequestEncoder.keyBytes));
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// getShort is signed, so a length above 32767 comes out negative, and readBytes
			// rejects it. A stated length of 300 with only 20 bytes left also throws
			// BufferUnderflowException instead of reading past the key material.
			short responseKeyLen = buffer.getShort();
			byte[] responseKey = readBytes(buffer, responseKeyLen);
			requestParams.setResponseKey(responseKey);
			short sessionIdLen = buffer.getShort();
			byte[] sessionId = readBytes(buffer, sessionIdLen);
			requestParams.setSessionId(new String(sessionId, "UTF-8"));
			// getElementTextOrFirstLogin substitutes "首次登录" when the element has no text, so that label
			// reaches the setters for an empty LAST_IP too.
			requestParams.setLastLoginIp(getElementTextOrFirstLogin(rep, "LAST_IP"));
			String lastTime = getElementTextOrFirstLogin(rep, "LAST_TIME");
			// The label check must come first, because Long.parseLong would throw on the
			// substituted "首次登录". Any other text is read as a long and formatted by
			// formatTimestamp.
			if (lastTime.equals("首次登录")) {
				requestParams.setLastLoginTime("首次登录");
			} else {
				long time = Long.parseLong(lastTime);
				requestParams.setLastLoginTime(NumberFormatter
						.formatTimestamp(time));
			}
			// "P" maps to "PC端" and "M" to "手机端". Any other value, including the first-login label
			// from an empty element, maps to "首次登录".
			String module = getElementTextOrFirstLogin(rep, "LAST_MODULE");
			if (module.equals("P")) {
				requestParams.setLastLoginModule("PC端");
			} else if (module.equals("M")) {
				requestParams.setLastLoginModule("手机端");
			} else {
				requestParams.setLastLoginModule("首次登录");
			}

			requestParams.setPasswordChangeRequired(XmlUtils.getNodeText(rep,
					"CHG_PWD").equals("1"));
		}
		return requestParams;
	}

	/**
	 * 解析合约的报价.
	 * @param responseData
	 *            服务器响应的字节串
	 * @return 合约的报价(QuoteBatch)
	 */
	public static QuoteBatch parseQuotes(byte[] responseData) {
		// Both objects are cached. quotes keeps items across calls under their keys, and
		// cacheQuotes supplies price formats, volumes and history for each code.
		QuoteBatch quotes = cache.getQuoteBatch();
		QuoteCache cacheQuotes = cache.getQuoteCache();
		// The decrypted frame is: a short length (ignored), a byte retcode, then on success a long
		// timestamp, an unsigned byte count, and count records. Each record is an int code, a
		// float buy price, a float sell price, an int quantity and a long time.
		byte[] newData = decryptResponse(responseData);
		ByteBuffer buffer = ByteBuffer.wrap(newData);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		@SuppressWarnings("unused")
		short dataLength = buffer.getShort();
		byte retcode = buffer.get();
		// The retcode is a signed byte, so a server value of 200 is stored as -56 and is treated
		// as failure.
		quotes.setRetcode(Long.parseLong(String.valueOf(retcode)));
		if (retcode == 0) {
			quotes.setTimestamp(buffer.getLong());
			// Masking reads the count as unsigned, 0 to 255. Without the mask, a count byte of
			// 0x80 would become -128 and the loop would read nothing.
			int count = buffer.get() & 0x00ff;
			for (int i = 0; i < count; i++) {
				QuoteItem quote = new QuoteItem();
				quote.setMarketId(AppConfig.marketId);
				quote.setRealTime(true);
				String key = String.valueOf(buffer.getInt());
				// The format looked up for this code is used for the buy price, the sell price and
				// the change below.
				String priceFormat = cacheQuotes.priceFormatOf(key);
				quote.setCode(key);
				float mPrice = buffer.getFloat();
				quote.setBuyPrice(NumberFormatter.formatNumber(String.valueOf(mPrice),
						priceFormat));
				quote.setSellPrice(NumberFormatter.formatNumber(
						String.valueOf(buffer.getFloat()), priceFormat));
				int quantity = buffer.getInt();
				// The same quantity also replaces the volume on the cached quote for this code,
				// when one exists.
				quote.setQuantity(quantity + "");
				if (cacheQuotes.quoteOf(key) != null){
					cacheQuotes.quoteOf(key).setVolume(quantity + "");
				}
				// The long is taken as epoch milliseconds and rendered with seconds precision.
				Date date = new Date(buffer.getLong());
				quote.setTime(NumberFormatter.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
				// 计算涨跌和涨跌幅
				if (cacheQuotes.historyOf(AppConfig.marketId, key) != null) {
					String pricePrecision = cacheQuotes.priceFormatOf(key);
					double preClosePrice = cacheQuotes.historyOf(AppConfig.marketId, key).get(
							1);
					if (preClosePrice != 0 && preClosePrice != -1) {
						// 计算涨跌
						double change = mPrice - preClosePrice;
						if (change < 0) {
							quote.setChange(NumberFormatter.formatNumber(change + "",
									pricePrecision));
						} else {
							quote.setChange("+" + NumberFormatter.formatNumber(
									change + "", pricePrecision));
						}
						// 计算涨跌幅
						double swing = change / preClosePrice * 100;
						if (swing < 0) {
							quote.setChangePercent(NumberFormatter.formatNumber(swing + "",
									"0.00") + "%");
							quote.setTrend(-1);
						} else if (swing > 0) {
							quote.setChangePercent("+" + NumberFormatter.formatNumber(
									swing + "", "0.00") + "%");
							quote.setTrend(1);
						} else {
							// An unchanged price still gets a plus sign, giving "+0.00%" with
							// trend 0.
							quote.setChangePercent("+" + NumberFormatter.formatNumber(
									swing + "", "0.00") + "%");
							quote.setTrend(0);
						}
					}
				}
				// High and low are not in the frame. They are copied from the quote previously
				// held under the same key, so repeated updates keep them.
				QuoteItem oldQuote = quotes.getQuote(quote.getKey());
				if (oldQuote != null) {
					quote.setHighPrice(oldQuote.getHighPrice());
					quote.setLowPrice(oldQuote.getLowPrice());
				}
				quotes.addQuote(quote);
			}
		}
		return quotes;
	}

	/**
	 * The length is checked before allocating. A negative or too-large value throws
	 * BufferUnderflowException rather than NegativeArraySizeException or a partial read. On
	 * success the buffer advances by exactly length bytes.
	 */
	private static byte[] readBytes(ByteBuffer buffer, int length) {
		if (length < 0 || length > buffer.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		return bytes;
	}

	/**
	 * Returns the value of the first child of the first descendant element with this tag. When
	 * that element has no child, it returns the label "首次登录". If no element has the tag, item(0)
	 * is null and the call throws NullPointerException, which parseLoginResult passes on.
	 */
	private static String getElementTextOrFirstLogin(Element element,
			String node) {
		return ((Element) element.getElementsByTagName(node).item(0))
				.getFirstChild() == null ? "首次登录" : ((Element) element
				.getElementsByTagName(node).item(0)).getFirstChild()
				.getNodeValue();
	}
	/**
	 * 解析合约的代码.
	 * @param responseData
	 *            服务器响应的字节串
	 * @return 合约的ID(List<String>)
	 */
	public static List<String> parseIdList(byte[] responseData) {
		// Reads the same frame layout as parseQuotes but keeps only the codes, in frame
		// order, duplicates included. A non-zero retcode returns an empty list.
		List<String> tradeList = new ArrayList<String>();
		byte[] newData = decryptResponse(responseData);
		ByteBuffer buffer = ByteBuffer.wrap(newData);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		@SuppressWarnings("unused")
		short dataLength = buffer.getShort();
		byte retcode = buffer.get();
		if (retcode == 0) {
			String key = "";
			// The frame timestamp is also saved on the cache as the trade date. This is a side
			// effect beyond the returned list.
			cache.setTradeDate(buffer.getLong());
			int count = buffer.get() & 0x00ff;
			for (int i = 0; i < count; i++) {
				// Each record is 24 bytes: this 4-byte code, then two floats, an int and a long
				// skipped below. The skips must match the parseQuotes layout, or every later code
				// is read from the wrong offset.
				String id = String.valueOf(buffer.getInt());

				key += "," + id;
				// 跳过其余字段
				buffer.getFloat();
				buffer.getFloat();
				buffer.getInt();
				buffer.getLong();

				tradeList.add(id);
			}
		}
		return tradeList;
	}

	/**
	 * 解析心跳应答.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 * @return 心跳信息
	 * @throws UnsupportedEncodingException
	 */
	public static StockInfo parseHeartbeat(byte[] responseData)
			throws UnsupportedEncodingException {
		// These previous values are captured before parsing. The status-changed, new-notice and
		// market-closed flags compare them with the new values on the same cached StockInfo.
		StockInfo stockInfo = cache.getStockInfo();
		long prevNoticeCount = stockInfo.getNoticeCount();
		long prevHighPrice = stockInfo.getHighPrice();
		String prevTradeStatus = stockInfo.getStatusText();
		long prevNewestNoticeId = stockInfo.getNewestNoticeId();
		byte[] newData = decryptResponse(responseData);
		ByteBuffer buffer = ByteBuffer.wrap(newData);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		short dataLength = buffer.getShort();
		// Unlike the quote frame, the retcode here is a long that follows the short length.
		long retcode = buffer.getLong();
		stockInfo.setRetcode(retcode);
		// On success the order is: long date, long notice count, byte report flag, long update
		// time, short-prefixed UTF-8 status text, int record count, the records, byte market
		// status, long newest notice id, long data version.
		if (retcode == 0) {
			long date = buffer.getLong();
			stockInfo.setDate(date);
			stockInfo.setDateText(NumberFormatter.formatTimestamp(date));
			// The date also sets the cache's shared Calendar, so code reading that Calendar sees
			// the server date.
			CacheManager.getInstance().getCalendar().setTimeInMillis(date);
			long noticeCount = buffer.getLong();
			stockInfo.setNoticeCount(noticeCount);
			stockInfo.setReportFlag(buffer.get());
			stockInfo.setTimestamp(buffer.getLong());
			byte tradeStatusBytes[] = readBytes(buffer, buffer.getShort());
			String newTradeStatus = new String(tradeStatusBytes, "UTF-8");
			stockInfo.setStatusText(newTradeStatus);
			// The flag is set only when a non-empty previous status changes. The first status
			// after an empty one does not set it, and this method never clears it.
			if (!newTradeStatus.equals(prevTradeStatus)) {
				if (!TextUtils.isEmpty(prevTradeStatus)) {
					stockInfo.setStatusChanged(true);
				}
			}
			int count = buffer.getInt();
			List<OrderReport> reports = new ArrayList<OrderReport>();
			Map<String, OrderReport> tmpReports = new HashMap<String, OrderReport>();
			ContractCatalog catalog = cache.getContractCatalog();
			for (int i = 0; i < count; i++) {
				OrderReport report = new OrderReport();
				// Each record is a long order id, a short-prefixed UTF-8 commodity id, a long
				// volume, and shorts for direction, order type and status.
				report.setOrderId(String.valueOf(buffer.getLong()));
				byte commodityIdBytes[] = readBytes(buffer, buffer.getShort());
				String commodityId = new String(commodityIdBytes, "UTF-8");
				String commodityName = "--";
				// Names come from the contract catalog filled by parseContractInfo. A commodity
				// not yet in the catalog shows "--".
				if (catalog.getGoods(commodityId) != null) {
					commodityName = catalog.getGoods(commodityId).getStockName();
				}
				report.setCommodityId(commodityId);
				report.setStockName(commodityName);
				report.setVolume(buffer.getLong());
				report.setDirection(buffer.getShort());
				report.setOrderType(buffer.getShort());
				report.setStatus(buffer.getShort());
				// 同一键的记录数量累加
				if (tmpReports.get(report.getOrderId()) != null) {
					report.setVolume(tmpReports.get(report.getOrderId()).getVolume() + report.getVolume());
				}
				tmpReports.put(report.getOrderId(), report);
			}
			// Reports follow HashMap iteration order, not frame order.
			for (String key : tmpReports.keySet()) {
				reports.add(tmpReports.get(key));
			}
			// Reports are stored only when the previous high price was above -1. Otherwise they
			// are still read, so the buffer position stays correct for the fields that follow, and
			// then dropped.
			if (prevHighPrice > -1) {
				stockInfo.setEntries(reports);
			}
			// marketClosed is set only on a move to status 3 from a known status other than -1 or
			// 3. Repeated closed heartbeats do not set it again, and it is never cleared here.
			byte marketStatus = buffer.get();
			int prevMarketStatus = stockInfo.getMarketStatus();
			if (prevMarketStatus != -1 && prevMarketStatus != 3) {
				if (marketStatus == 3) {
					stockInfo.setMarketClosed(true);
				}
			}
			stockInfo.setMarketStatus(marketStatus);
			long newestNoticeId = buffer.getLong();
			stockInfo.setNewestNoticeId(newestNoticeId);
			// A new notice is flagged when the notice count or the newest notice id is positive
			// and above a previous value that was not -1. Previous 100 and new 120 sets it;
			// previous -1 never does.
			if ((prevNoticeCount != -1 && noticeCount > 0
					&& noticeCount > prevNoticeCount)
					|| (prevNewestNoticeId != -1 && newestNoticeId > 0 && newestNoticeId > prevNewestNoticeId)) {
				stockInfo.setNewNotice(true);
			}
			long dataVersion = buffer.getLong();
			stockInfo.setDataVersion(dataVersion);
		} else if (retcode == 1237 || retcode == 1238 || retcode == 10001 || retcode == 1004) {
			stockInfo.setSessionInvalid(true);
		}
		return stockInfo;
	}

	/**
	 * 解析图片信息.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static ImageResponse parseImageInfo(byte[] responseData) {
		// A new object is made on each call. Any exception is printed and swallowed, so a
		// truncated reply returns with only the fields set before the failure, for example a
		// retcode but no bitmap.
		ImageResponse imageResponse = new ImageResponse();
		try {
			// This frame is not passed through decryptResponse. It is a short length (ignored),
			// short-prefixed reserved bytes, a long retcode and a short-prefixed UTF-8 message. On
			// success it continues with an int file length, the image bytes and a short-prefixed
			// UTF-8 url.
			ByteBuffer buffer = ByteBuffer.wrap(responseData);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			@SuppressWarnings("unused")
			short dataLength = buffer.getShort();
			byte[] reserve = readBytes(buffer, buffer.getShort());
			long retcode = buffer.getLong();
			imageResponse.setRetcode(retcode);
			byte[] retmessagebytes = readBytes(buffer, buffer.getShort());
			String message = new String(retmessagebytes, "UTF-8");
			if (retcode == 0) {
				int fileLength = buffer.getInt();
				byte[] imageData = readBytes(buffer, fileLength);
				// The same image bytes are decoded twice: once into the Bitmap and once, through a
				// stream, into the BitmapDrawable. Both are stored.
				Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeByteArray(imageData, 0, imageData.length, null);
				BitmapDrawable drawable = new BitmapDrawable(new ByteArrayInputStream(
						imageData));
				byte[] urlbyte = readBytes(buffer, buffer.getShort());
				String url = new String(urlbyte, "UTF-8");
				// The message is stored only on success, although it is read for every retcode.
				imageResponse.setMessage(message);
				imageResponse.setDrawable(drawable);
				imageResponse.setBitmap(bmp);
				imageResponse.setUrl(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageResponse;
	}

	/**
	 * 解析撤单请求的结果.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseCancelResult(byte[] responseData) {
		// Cancel, modify, delete, close and update replies carry only a status. All of them
		// delegate to parseRetcodeOnly, which returns a new BaseResponse.
		return parseRetcodeOnly(responseData);
	}

	/**
	 * 解析修改指定合约买入/卖出报单信息请求的结果.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseModifyResult(byte[] responseData) {
		return parseRetcodeOnly(responseData);
	}

	/**
	 * 解析安全模块升级请求的结果.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseVersionInfo(byte[] responseData) {
		BaseResponse response = new BaseResponse();
		try {
			// As in login, the reply is parsed without decryptResponse.
			Element rep = parseRepElement(responseData);
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);
			if (retcode.equals("0")) {
				String version = XmlUtils.getNodeText(rep, "VERSION");
				String version2 = XmlUtils.getNodeText(rep, "VERSION2");
				// On success a new ConfigData replaces the global AppConfig.configData. Fields
				// other than the two versions are not carried over from the previous instance.
				ConfigData configData = new ConfigData();
				configData.setVersion(version);
				configData.setVersion2(version2);
				AppConfig.configData = configData;
			}
		} catch (Exception e) {

		}
		return response;
	}

	/**
	 * 解析删除已结算成交记录的请求的结果.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseDeleteResult(byte[] responseData) {
		return parseRetcodeOnly(responseData);
	}

	/**
	 * 解析指定合约"买入／卖出"的平仓委托的结果.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseCloseResult(byte[] responseData) {
		return parseRetcodeOnly(responseData);
	}

	/**
	 * 解析费率列表.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseFeeRatioList(byte[] responseData) {
		// The cached HoldingsResponse is returned. Its holdings list is replaced as a whole only
		// when all records parse; any failure is swallowed and the previous list stays.
		HoldingsResponse holdingsResponse = cache.getHoldingsResponse();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			holdingsResponse.setRetcode(Long.parseLong(retcode));
			holdingsResponse.setMessage(message);
			if (retcode.equals("0")) {
				// Records are the REC elements under the first RESULTLIST. When RESULTLIST is
				// absent, root is null, the resulting exception is swallowed, and only retcode and
				// message change.
				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();
				List<HoldingItem> holdingList = new ArrayList<HoldingItem>();
				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					HoldingItem holdingItem = new HoldingItem();
					// The four tag values are stored as text, without number conversion.
					holdingItem.setYm(XmlUtils.getNodeText(record, "YM"));
					holdingItem.setZm(XmlUtils.getNodeText(record, "ZM"));
					holdingItem.setF2xs(XmlUtils.getNodeText(record, "F2XS"));
					holdingItem.setF7xs(XmlUtils.getNodeText(record, "F7XS"));
					holdingList.add(holdingItem);
				}
				holdingsResponse.setHoldings(holdingList);
			}
		} catch (Exception e) {

		}

		return holdingsResponse;
	}

	/**
	 * 解析系统码表参数更新.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseDictionary(byte[] responseData) {
		ParamMap paramMap = cache.getParamMap();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			paramMap.setRetcode(Long.parseLong(retcode));
			paramMap.setMessage(message);
			if (retcode.equals("0")) {
				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();
				// Entries are keyed by DM, so duplicate codes keep the last record.
				// ConcurrentHashMap rejects null keys and values. If getNodeText returns null for
				// a field, put throws, the exception is swallowed, and the previous params stay.
				Map<String, ParamItem> paramItemList =  new ConcurrentHashMap<String, ParamItem>();
				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					ParamItem paramItem = new ParamItem();
					paramItem.setCode(XmlUtils.getNodeText(record, "DM"));
					paramItem.setContent(XmlUtils.getNodeText(record, "NR"));
					paramItemList.put(paramItem.getCode(), paramItem);
				}
				paramMap.setParams(paramItemList);
			}
		} catch (Exception e) {

		}

		return paramMap;
	}

	/**
	 * 解析获取绑定的手机号码请求的结果.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static TokenResponse parseBindInfo(byte[] responseData) {
		// Phone and bind flag are written only on success. A failed reply leaves the values from
		// the last successful call on the cached object.
		TokenResponse tokenResponse = cache.getTokenResponse();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			tokenResponse.setRetcode(Long.parseLong(retcode));
			tokenResponse.setMessage(message);
			if (retcode.equals("0")) {
				tokenResponse.setPhone(XmlUtils.getNodeText(rep, "PHONE"));
				tokenResponse.setBindFlag(XmlUtils.getNodeText(rep, "IFBIND"));
			}
		} catch (Exception e) {

		}
		return tokenResponse;
	}

	/**
	 * 解析历史委托记录.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static OrderListResponse parseOrderHistory(byte[] responseData) {
		OrderListResponse orderListResponse = cache.getOrderListResponse();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			// clear() runs once the rep element is parsed and before retcode is applied. This
			// happens for every retcode, unlike the other cached responses here, which keep old
			// data on failure.
			orderListResponse.clear();
			orderListResponse.setRetcode(Long.parseLong(retcode));
			orderListResponse.setMessage(message);
			if (retcode.equals("0")) {
				orderListResponse.setTotalRecords(XmlUtils.getNodeText(rep, "TTLREC"));
				orderListResponse.setUpdateTime(XmlUtils.getNodeText(rep, "UT"));
				// The list is built fully and then set. An exception midway is swallowed and
				// leaves the response as it was after clear().
				List<OrderItem> orderItemList = new ArrayList<OrderItem>();
				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();
				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					OrderItem orderItem = new OrderItem();
					// Each REC becomes one OrderItem in document order, with every tag stored as
					// text.
					orderItem.setOrderNo(XmlUtils.getNodeText(record, "OR_N"));
					orderItem.setTime(XmlUtils.getNodeText(record, "TIME"));
					orderItem.setStatus(XmlUtils.getNodeText(record, "STA"));
					orderItem.setType(XmlUtils.getNodeText(record, "TYPE"));
					orderItem.setSeFlag(XmlUtils.getNodeText(record, "SE_F"));
					orderItem.setOrderType(XmlUtils.getNodeText(record, "O_T"));
					orderItem.setTraderId(XmlUtils.getNodeText(record, "TR_I"));
					orderItem.setFirmId(XmlUtils.getNodeText(record, "FI_I"));
					orderItem.setCommodityId(XmlUtils.getNodeText(record, "CO_I"));
					orderItem.setPrice(XmlUtils.getNodeText(record, "PRI"));
					orderItem.setFrozenFee(XmlUtils.getNodeText(record, "F_FEE"));
					orderItem.setFrozenMargin(XmlUtils.getNodeText(record, "F_MAR"));
					orderItem.setQuantity(XmlUtils.getNodeText(record, "QTY"));
					orderItem.setWithdrawTime(XmlUtils.getNodeText(record, "WD_T"));
					orderItem.setStopLoss(XmlUtils.getNodeText(record, "STOP_LOSS"));
					orderItem.setStopProfit(XmlUtils.getNodeText(record, "STOP_PROFIT"));
					orderItem.setOpenCloseFlag(XmlUtils.getNodeText(record, "O_F"));
					orderItem.setCoId(XmlUtils.getNodeText(record, "CO_ID"));
					orderItem.setHoldingNo(XmlUtils.getNodeText(record, "H_NO"));
					orderItemList.add(orderItem);
				}
				orderListResponse.setOrderItems(orderItemList);
			}
		} catch (Exception e) {

		}

		return orderListResponse;
	}

	/**
	 * 解析已结算成交记录.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static TradeRecordsResponse parseSettlementRecords(byte[] responseData) {
		// No clear() is called, so a non-zero retcode leaves the previous records and totals on
		// the cached response.
		TradeRecordsResponse tradeRecordsResponse = cache.getTradeRecordsResponse();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			tradeRecordsResponse.setRetcode(Long.parseLong(retcode));
			tradeRecordsResponse.setMessage(message);
			if (retcode.equals("0")) {
				tradeRecordsResponse.setTotalRecords(XmlUtils.getNodeText(rep, "TTLREC"));
				tradeRecordsResponse.setUpdateTime(XmlUtils.getNodeText(rep, "UT"));
				List<TradeRecord> tradeList = new ArrayList<TradeRecord>();
				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();
				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					TradeRecord tradeRecord = new TradeRecord();
					// Each REC becomes one TradeRecord in document order. The record list is set
					// only after all records parse.
					tradeRecord.setTradeNo(XmlUtils.getNodeText(record, "TR_N"));
					tradeRecord.setOrderNo(XmlUtils.getNodeText(record, "OR_N"));
					tradeRecord.setTime(XmlUtils.getNodeText(record, "TI"));
					tradeRecord.setType(XmlUtils.getNodeText(record, "TY"));
					tradeRecord.setSeFlag(XmlUtils.getNodeText(record, "SE_F"));
					tradeRecord.setTraderId(XmlUtils.getNodeText(record, "TR_I"));
					tradeRecord.setFirmId(XmlUtils.getNodeText(record, "FI_I"));
					tradeRecord.setCommodityId(XmlUtils.getNodeText(record, "CO_I"));
					tradeRecord.setPrice(XmlUtils.getNodeText(record, "PR"));
					tradeRecord.setOpenPrice(XmlUtils.getNodeText(record, "O_PR"));
					tradeRecord.setQuantity(XmlUtils.getNodeText(record, "QTY"));
					tradeRecord.setCloseProfitLoss(XmlUtils.getNodeText(record, "LIQPL"));
					tradeRecord.setCommission(XmlUtils.getNodeText(record, "COMM"));
					tradeRecord.setHoldPrice(XmlUtils.getNodeText(record, "H_P"));
					tradeRecord.setOrderType(XmlUtils.getNodeText(record, "OR_T"));
					tradeRecord.setHoldingNo(XmlUtils.getNodeText(record, "HL_N"));
					tradeRecord.setTradeType(XmlUtils.getNodeText(record, "TR_T"));
					tradeRecord.setOtherId(XmlUtils.getNodeText(record, "OTHER_ID"));
					tradeList.add(tradeRecord);
				}
				tradeRecordsResponse.setTradeRecords(tradeList);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}

		return tradeRecordsResponse;
	}

	/**
	 * 解析持仓信息.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseHoldingPositions(byte[] responseData) {
		IndexBoard indexBoard = cache.getIndexBoard();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			indexBoard.setRetcode(Long.parseLong(retcode));
			indexBoard.setMessage(message);
			if (retcode.equals("0")) {
				indexBoard.setTotalRecords(XmlUtils.getNodeText(rep, "TTLREC"));
				List<HoldItem> holdinglist = new ArrayList<HoldItem>();
				// The list keeps every record in document order, and the map is keyed by
				// LISTING_ID. A duplicate id appears twice in the list but once in the map,
				// holding the later record.
				Map<String, HoldItem> map = new ConcurrentHashMap<String, HoldItem>();
				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();
				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					HoldItem holditem = new HoldItem();
					holditem.setListingId(XmlUtils.getNodeText(record, "LISTING_ID"));
					holditem.setOtherId(XmlUtils.getNodeText(record, "OTHER_ID"));
					holditem.setCommodityId(XmlUtils.getNodeText(record, "CO_I"));
					holditem.setFloatingProfit(XmlUtils.getNodeText(record, "FL_P"));
					holditem.setMargin(XmlUtils.getNodeText(record, "MAR"));
					holditem.setType(XmlUtils.getNodeText(record, "TY"));
					holditem.setQuantity(XmlUtils.getNodeText(record, "QTY"));
					holditem.setOpenAmount(XmlUtils.getNodeText(record, "O_A"));
					holditem.setAvgHoldPrice(XmlUtils.getNodeText(record, "A_H"));
					holditem.setFrozenQuantity(XmlUtils.getNodeText(record, "F_QTY"));
					holditem.setCommission(XmlUtils.getNodeText(record, "COMM"));
					holdinglist.add(holditem);
					map.put(holditem.getListingId(), holditem);
				}
				// List and map are set together, so both reflect the same reply.
				indexBoard.setItemsAndMap(holdinglist, map);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}

		return indexBoard;
	}

	/**
	 * 解析持仓明细.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseHoldingDetails(byte[] responseData) {
		SectorBoard sectorBoard = cache.getSectorBoard();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			sectorBoard.setRetcode(Long.parseLong(retcode));
			sectorBoard.setMessage(message);
			if (retcode.equals("0")) {

				sectorBoard.setTotalRecords(XmlUtils.getNodeText(rep, "TTLREC"));
				List<HoldingItem2> details = new ArrayList<HoldingItem2>();
				// The map is keyed by H_ID, so a duplicate id keeps the later detail while the
				// list keeps both.
				Map<String, HoldingItem2> map = new ConcurrentHashMap<String, HoldingItem2>();

				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();
				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					HoldingItem2 detail = new HoldingItem2();
					detail.setHoldId(XmlUtils.getNodeText(record, "H_ID"));
					detail.setTradeNo(XmlUtils.getNodeText(record, "T_N"));
					detail.setListingId(XmlUtils.getNodeText(record, "LISTING_ID"));
					detail.setCommodityId(XmlUtils.getNodeText(record, "CO_I"));
					detail.setType(XmlUtils.getNodeText(record, "TY"));
					detail.setOpenQuantity(XmlUtils.getNodeText(record, "O_QTY"));
					detail.setCloseQuantity(XmlUtils.getNodeText(record, "C_QTY"));
					detail.setPrice(XmlUtils.getNodeText(record, "PR"));
					detail.setHoldPrice(XmlUtils.getNodeText(record, "H_P"));
					detail.setOrderType(XmlUtils.getNodeText(record, "OR_T"));
					detail.setFloatingProfit(XmlUtils.getNodeText(record, "FL_P"));
					detail.setMargin(XmlUtils.getNodeText(record, "MAR"));
					detail.setCommission(XmlUtils.getNodeText(record, "COMM"));
					detail.setStopLoss(XmlUtils.getNodeText(record, "STOP_LOSS"));
					detail.setStopProfit(XmlUtils.getNodeText(record, "STOP_PROFIT"));
					detail.setOtherId(XmlUtils.getNodeText(record, "OTHER_ID"));
					detail.setCoId(XmlUtils.getNodeText(record, "CO_ID"));
					detail.setMarginRate(XmlUtils.getNodeText(record, "MAR_RATE"));
					detail.setLatestApplyTime(XmlUtils.getNodeText(record, "LATEST_APPLY_TIME"));
					detail.setAgio(XmlUtils.getNodeText(record, "AGIO"));
					details.add(detail);
					map.put(detail.getHoldId(), detail);
				}
				// The list and map replace the board's contents together, only after every record
				// parsed.
				sectorBoard.setItemsAndMap(details, map);
			}
		} catch (Exception e) {

		}
		return sectorBoard;
	}

	/**
	 * 解析修改指定合约买入/卖出报单信息请求的结果.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseUpdateResult(byte[] responseData) {
		return parseRetcodeOnly(responseData);
	}

	/**
	 * 解析可交易商品.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseContractInfo(byte[] responseData) {
		ContractCatalog contractCatalog = cache.getContractCatalog();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			contractCatalog.setRetcode(Long.parseLong(retcode));
			contractCatalog.setMessage(message);
			if (retcode.equals("0")) {
				// itemList keeps keys in document order, and itemMap keeps the goods by the same
				// key. A repeated key is listed twice but mapped once, to the later record.
				Map<String, GoodsItem> itemMap = new ConcurrentHashMap<String, GoodsItem>();
				List<String> itemList = new ArrayList<String>();
				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();

				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					GoodsItem goods = new GoodsItem();
					// Every tag is stored as text. The heartbeat and listing parsers later read
					// this catalog to look up commodity names.
					goods.setCode(XmlUtils.getNodeText(record, "CO_I"));
					goods.setName(XmlUtils.getNodeText(record, "CO_N"));
					goods.setStatus(XmlUtils.getNodeText(record, "STA"));
					goods.setContractType(XmlUtils.getNodeText(record, "CT_S"));
					goods.setSpread(XmlUtils.getNodeText(record, "SPREAD"));
					goods.setSpreadUp(XmlUtils.getNodeText(record, "SP_U"));
					goods.setSpreadDown(XmlUtils.getNodeText(record, "SP_D"));
					goods.setMarginAmount(XmlUtils.getNodeText(record, "MA_A"));
					goods.setMarginValue(XmlUtils.getNodeText(record, "MA_V"));
					goods.setPrice(XmlUtils.getNodeText(record, "PR_C"));
					goods.setFeeAmount(XmlUtils.getNodeText(record, "FE_A"));
					goods.setFeeCloseValue(XmlUtils.getNodeText(record, "FEE_V_C"));
					goods.setFeeOpenValue(XmlUtils.getNodeText(record, "FEE_V_O"));
					goods.setFeeType(XmlUtils.getNodeText(record, "FEE_T"));
					goods.setPriceMinHand(XmlUtils.getNodeText(record, "P_MIN_H"));
					goods.setPriceMaxHand(XmlUtils.getNodeText(record, "P_M_H"));
					goods.setMaxHand(XmlUtils.getNodeText(record, "M_H"));
					goods.setWdTakeProfitPrice(XmlUtils
							.getNodeText(record, "W_D_T_P"));
					goods.setWdStopLossPrice(XmlUtils.getNodeText(record,
							"W_D_S_L_P"));
					goods.setWdStopProfitPrice(XmlUtils.getNodeText(record,
							"W_D_S_P_P"));
					goods.setBuyOpenPrice(XmlUtils.getNodeText(record, "B_O_P"));
					goods.setBuyLimitPrice(XmlUtils.getNodeText(record, "B_L_P"));
					goods.setBuyXOpenPrice(XmlUtils
							.getNodeText(record, "B_X_O_P"));
					goods.setBuyStopLoss(XmlUtils.getNodeText(record, "B_S_L"));
					goods.setBuyStopProfit(XmlUtils.getNodeText(record, "B_S_P"));
					goods.setSellOpenPrice(XmlUtils
							.getNodeText(record, "S_O_P"));
					goods.setSellLimitPrice(XmlUtils.getNodeText(record, "S_L_P"));
					goods.setSellXOpenPrice(XmlUtils.getNodeText(record,
							"S_X_O_P"));
					goods.setSellStopLoss(XmlUtils.getNodeText(record, "S_S_L"));
					goods.setSellStopProfit(XmlUtils.getNodeText(record, "S_S_P"));
					goods.setBuyPriceDownDelta(XmlUtils.getNodeText(record,
							"B_P_D_D"));
					goods.setSellPriceDownDelta(XmlUtils.getNodeText(record,
							"S_P_D_D"));
					goods.setStopLossPrice(XmlUtils.getNodeText(record,
							"STOP_L_P"));
					goods.setStopProfitPrice(XmlUtils.getNodeText(record,
							"STOP_P_P"));
					goods.setXoSellDayDelta(XmlUtils.getNodeText(record,
							"X_O_S_D_D"));
					goods.setXoBuyDayDelta(XmlUtils.getNodeText(record,
							"X_O_B_D_D"));
					goods.setUpperOrderMin(XmlUtils.getNodeText(record,
							"U_O_D_D_MIN"));
					goods.setUpperOrderMax(XmlUtils.getNodeText(record,
							"U_O_D_D_MAX"));
					goods.setUpperOrderDefault(XmlUtils.getNodeText(record,
							"U_O_D_D_DF"));
					goods.setOrderNum(XmlUtils.getNodeText(record, "ORDER_NUM"));
					goods.setBuyJumpHand(XmlUtils.getNodeText(record, "B_J_H"));
					goods.setConUnit(XmlUtils.getNodeText(record, "CON_U"));
					goods.setSfeAmount(XmlUtils.getNodeText(record, "SFE_A"));
					goods.setTimeSet(XmlUtils.getNodeText(record, "TM_SET"));
					goods.setStmSet(XmlUtils.getNodeText(record, "STM_SET"));
					goods.setBrdId(XmlUtils.getNodeText(record, "BRDID"));
					goods.setBuyTradeMode(XmlUtils.getNodeText(record, "B_T_M"));
					goods.setSettleUnit(XmlUtils.getNodeText(record, "SETTLE_UNIT"));
					goods.setMargin(XmlUtils.getNodeText(record, "MARGIN"));
					goods.setQuaStand(XmlUtils.getNodeText(record, "QUA_STAND"));
					goods.setTabId(XmlUtils.getNodeText(record, "TAB_ID"));
					goods.setTabName(XmlUtils.getNodeText(record, "TAB_NAME"));
					itemList.add(goods.getKey());
					itemMap.put(goods.getKey(), goods);
				}
				// The catalog is replaced only after all records parse. An exception leaves the
				// previous catalog for the name lookups elsewhere.
				contractCatalog.setCatalog(itemMap, itemList);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		return contractCatalog;
	}

	/**
	 * 解析挂牌信息.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseListings(byte[] responseData) {
		// Tags are stored through setters as they stand. LISTING_ID goes to setListingId and is
		// the key of itemMap and indexList. COMMODITY_ID goes to setCommodityId and is used to
		// look up the name stored by setCommodityName. RESCIND_FLAG goes to setRescindFlag.
		StockQuote stockQuote = null;
		// The cached QuoteCache receives retcode, message and, on success, the listings.
		QuoteCache cacheQuotes = cache.getQuoteCache();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode;
			retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			cacheQuotes.setRetcode(Long.parseLong(retcode));
			cacheQuotes.setMessage(message);
			if (retcode.equals("0")) {
				Map<String, StockQuote> itemMap = new ConcurrentHashMap<String, StockQuote>();
				List<String> indexList = new ArrayList<String>();
				List<StockQuote> stockQuotes = new ArrayList<StockQuote>();

				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();
				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					stockQuote = new StockQuote();
					// AppConfig.marketId is stored through setVolume as the code stands.
					stockQuote.setVolume(AppConfig.marketId);
					stockQuote.setFirmId(XmlUtils.getNodeText(record, "FIRM_ID"));
					stockQuote.setCommodityId(XmlUtils.getNodeText(record, "COMMODITY_ID"));
					stockQuote.setBsFlag(XmlUtils.getNodeText(record, "BS_FLAG"));
					stockQuote.setBrand(XmlUtils.getNodeText(record, "BRAND"));
					stockQuote.setRescindFlag(XmlUtils.getNodeText(record, "RESCIND_FLAG"));
					stockQuote.setQuoteType(XmlUtils.getNodeText(record, "QUOTE_TYPE"));
					stockQuote.setLatestApplyTime(XmlUtils.getNodeText(record, "LATE_STAPPLY_TIME"));
					stockQuote.setLatestDeliveryDate(XmlUtils.getNodeText(record, "LATE_STDELIVERY_DATE"));
					// The note is a copy of the latest delivery date just read.
					stockQuote.setNote(stockQuote.getLatestDeliveryDate());
					stockQuote.setPreparationPeriod(XmlUtils.getNodeText(record, "DELIVERY_PREPARATION_PERIOD"));
					stockQuote.setTradeCount(XmlUtils.getNodeText(record, "YA_A"));
					stockQuote.setTabId(XmlUtils.getNodeText(record, "TAB_ID"));
					stockQuote.setTabName(XmlUtils.getNodeText(record, "TAB_NAME"));

					stockQuote.setListingId(XmlUtils.getNodeText(record, "LISTING_ID"));

					// Each REC must contain a YARS element. Without one, yarsElement is null, the
					// exception is caught and printed, and no listings are loaded. Each YAS
					// becomes a DepthLevel in document order.
					Element yarsElement = (Element) record.getElementsByTagName("YARS").item(0);
					int yasCount = yarsElement.getElementsByTagName("YAS").getLength();
					List<DepthLevel> depthLevels = new ArrayList<DepthLevel>();
					for (int j = 0; j < yasCount; j++) {
						Element yasElement = (Element) yarsElement.getElementsByTagName("YAS").item(j);
						DepthLevel depthLevel = new DepthLevel();
						depthLevel.setStepLevel(XmlUtils.getNodeText(yasElement, "STEP_L"));
						depthLevel.setStepValue(XmlUtils.getNodeText(yasElement, "STEP_V"));
						depthLevel.setYaValue(XmlUtils.getNodeText(yasElement, "YA_V"));
						depthLevels.add(depthLevel);
					}
					stockQuote.setDepthLevels(depthLevels);
					ContractCatalog catalog = CacheManager.getInstance().getContractCatalog();
					// The commodity name comes from the contract catalog, or "--" when the
					// commodity is not there.
					stockQuote.setCommodityName(catalog.getGoods(stockQuote.getCommodityId()) == null ? "--" : catalog.getGoods(stockQuote.getCommodityId()).getStockName());
					// The map is keyed by listing id, so a repeated id keeps the later listing.
					itemMap.put(stockQuote.getListingId(), stockQuote);
					stockQuotes.add(stockQuote);
				}
				// The sort uses StockQuote's natural ordering and fixes the order within each
				// group below.
				Collections.sort(stockQuotes);
				for (int i = 0; i < stockQuotes.size(); i++) {
					indexList.add(stockQuotes.get(i).getListingId());
				}
				// 标记为"1"的排在前面
				List<String> flaggedCodes = new ArrayList<String>();
				List<String> otherCodes = new ArrayList<String>();
				for (int i = 0; i < indexList.size(); i++) {
					if (itemMap.get(indexList.get(i)).getRescindFlag().equals("1")) {
						flaggedCodes.add(indexList.get(i));
					} else {
						otherCodes.add(indexList.get(i));
					}
				}
				indexList.clear();
				indexList.addAll(flaggedCodes);
				indexList.addAll(otherCodes);
				// loadQuotes receives the full map of every listing, but only the ids whose
				// rescind flag is "1" as its list. The reordered indexList is not passed.
				cacheQuotes.loadQuotes(itemMap, flaggedCodes, null);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}

		return cacheQuotes;
	}

	/**
	 * Reads only retcode and message from the decrypted XML. A malformed reply is swallowed and
	 * returns a new BaseResponse with its default retcode and message.
	 */
	public static BaseResponse parseRetcodeOnly(byte[] responseData) {
		BaseResponse response = new BaseResponse();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);
		} catch (Exception e) {

		}
		return response;
	}

	/**
	 * 解析交割会员信息.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static BaseResponse parseExchangeMembers(byte[] responseData) {
		// The cached ProductCatalog is used. Members are appended and never cleared in this
		// method, so repeated calls add to what earlier calls stored.
		ProductCatalog productCatalog = cache.getProductCatalog();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			productCatalog.setRetcode(Long.parseLong(retcode));
			productCatalog.setMessage(message);
			if (retcode.equals("0")) {
				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				NodeList records = root.getElementsByTagName("REC");
				int count = records.getLength();
				for (int i = 0; i < count; i++) {
					Element record = (Element) records.item(i);
					// Each member is a two-element list: E_M_ID at index 0 and E_M_N at index 1.
					List<String> member = new ArrayList<String>();
					member.add(XmlUtils.getNodeText(record, "E_M_ID"));
					member.add(XmlUtils.getNodeText(record, "E_M_N"));
					productCatalog.addMember(member);
				}
			}
		} catch (Exception e) {

		}
		return productCatalog;
	}

	/**
	 * 解析商品列表.
	 *
	 * @param responseData
	 *            服务器响应的字节串
	 */
	public static WatchList parseProductList(byte[] responseData) {
		// A new WatchList is made on each call, so items never carry over between calls.
		WatchList watchList = new WatchList();
		try {
			Element rep = parseRepElement(decryptResponse(responseData));
			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			watchList.setRetcode(Long.parseLong(retcode));
			watchList.setMessage(message);
			if (retcode.equals("0")) {
				Element root = (Element) rep.getElementsByTagName("RESULTLIST")
						.item(0);
				// Items are appended to the list returned by getItems, filling the new WatchList
				// in document order.
				List<WatchItem> watchItems = watchList.getItems();
				int count = root.getElementsByTagName("REC").getLength();
				for (int i = 0; i < count; i++) {
					// The REC list is fetched again on each pass. The result matches the count
					// taken above, because the document is not changed during the loop.
					Element record = (Element) root.getElementsByTagName("REC").item(i);
					WatchItem watchItem = new WatchItem();
					watchItem.setProductId(XmlUtils.getNodeText(record, "PRO_I"));
					watchItem.setProductName(XmlUtils.getNodeText(record, "PRO_N"));
					watchItem.setProductType(XmlUtils.getNodeText(record, "PRO_T"));
					watchItem.setProductCode(XmlUtils.getNodeText(record, "PRO_C"));
					watchItems.add(watchItem);
				}
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		return watchList;
	}

}
