/*
 * Reports an app conversion. processUrl builds a signed payload from the hashed device id and the
 * current time in seconds, passes it through GDTUtil's XOR and Base64 helpers using encryptKey,
 * and stores appid, uid, payload and conversion type in fields. request then sends those fields
 * through the API on an io thread and logs the result or error on the main thread. Because the
 * single instance shares these fields, processUrl must run before they are read, and overlapping
 * calls overwrite each other's values.
 */
package com.nortevio.gdt;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.gdt.provider.GDTApiFactory;
import com.nortevio.gdt.provider.GDTResult;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GDTStatisticsUtil {

  private static final String TAG = "GDTStatisticsUtil";

  private static GDTStatisticsUtil instance;

  private String paramAppType = "ANDROID";
  private String paramData;
  private String paramConvType;
  private long paramUid;
  private long paramAppid;

  public static GDTStatisticsUtil getInstance(){
    if(instance == null){
      instance = new GDTStatisticsUtil();
    }
    return instance;
  }

  public void request(Context context, long appid, long uid, String convType, String signKey, String encryptKey) {
    processUrl(context, appid, uid, convType, signKey, encryptKey);

    GDTApiFactory.getGdtApi().request(paramAppid, paramUid, paramData, paramConvType, paramAppType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<GDTResult>() {
          @Override
          public void call(GDTResult gdtResult) {
            Gson gson = new Gson();
            Log.d(TAG, gson.toJson(gdtResult));
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Log.e(TAG, "request failed", throwable);
          }
        });
  }

  public String processUrl(Context context, long appid, long uid, String convType, String signKey, String encryptKey) {

    // Dropping the last three digits of the millisecond clock gives whole seconds; for example,
    // 12345678 ms becomes 12345.
    String convtime = String.valueOf(System.currentTimeMillis());
    convtime = convtime.substring(0, convtime.length() - 3);
    String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    deviceId = GDTUtil.md5(deviceId);

    String mparam = TextUtils.concat("muid=", deviceId,"&conv_time=",convtime).toString();
    String qStr = TextUtils.concat(GDTApiFactory.getDOMAIN(), "/conv/app/", String.valueOf(appid),"/conv?", mparam).toString();
    String signplain = null;
    try {
      // The signing text is signKey, then "&GET&", then the URL-encoded request address carrying
      // muid and conv_time.
      signplain = TextUtils.concat(signKey,"&GET&", URLEncoder.encode(qStr, "UTF-8")).toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    String signature = GDTUtil.md5(signplain);
    // The signature is appended to the same muid/conv_time string before it is XORed and
    // Base64-encoded.
    mparam = TextUtils.concat(mparam,"&sign=", signature).toString();
    byte[] xored = GDTUtil.xorWithKey(mparam.getBytes(), encryptKey.getBytes());
    String params = GDTUtil.base64Encode(xored);

    try {
      // Newlines are removed before URL-encoding so the payload stays a single query value.
      params = URLEncoder.encode(params.replace("\n", ""), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    qStr = TextUtils.concat("conv_type=", convType, "&app_type=", "ANDROID", "&advertiser_id=", String.valueOf(uid)).toString();
    String url = TextUtils.concat(GDTApiFactory.getDOMAIN(), "/conv/app/", String.valueOf(appid),"/conv?", "v=", params,"&", qStr).toString();

    // request ignores the returned url and sends only these stored values.
    paramAppid = appid;
    paramUid = uid;
    paramData = params;
    paramConvType = convType;

    return url;
  }
}
