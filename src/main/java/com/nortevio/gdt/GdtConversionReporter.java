/*
 * Reports an app conversion to an ad conversion service. buildConversionUrl hashes the device id
 * into a muid and signs the request with MD5 over the secret id, the method and the encoded URL.
 * It then XORs the signed payload with the secret key, Base64- and URL-encodes it, and stores the
 * ids, payload and type on the shared instance. reportConversion calls the builder first, then
 * sends those stored values through the conversion API on an IO thread and logs the result as JSON
 * on the main thread.
 */
package com.nortevio.gdt;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nortevio.gdt.conversion.ConversionApiFactory;
import com.nortevio.gdt.conversion.ConversionResult;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GdtConversionReporter {
    /**
     * Shared instance. The fields below keep the values from the latest buildConversionUrl call,
     * and those are what reportConversion sends.
     */
    private static GdtConversionReporter instance;
    private final String appType = "ANDROID";
    private long appId;
    private long advertiserId;
    private String data;
    private String convType;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static GdtConversionReporter getInstance() {
        if (instance == null) {
            instance = new GdtConversionReporter();
        }
        return instance;
    }

    /**
     * 腾讯广告转化上报
     *
     * @param appId         应用id
     * @param advertiserId  广告主账户id
     * @param convType      转化类型
     * @param secretId      密钥
     * @param secretKey     密钥
     */
    public void reportConversion(Context context, long appId, long advertiserId, String convType, String secretId, String secretKey) {
        // Must run before the request, because it fills the appId, advertiserId, data and convType
        // fields that the call below reads.
        buildConversionUrl(context, appId, advertiserId, convType, secretId, secretKey);
        // subscribeOn puts the network call on the IO scheduler, and observeOn delivers onNext on
        // the Android main thread.
        ConversionApiFactory.getApi().getConversion(this.appId, this.advertiserId, data, this.convType, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    public void logResult(ConversionResult result) {
                        Gson gsonResult = new Gson();
                        Log.d("GDTStatisticsUtil", NBSGsonInstrumentation.toJson(gsonResult, result));
                        //this called in main thread
                    }

                    @Override
                    public void onNext(Object t) {
                        // Casts each emitted item to ConversionResult before logging it.
                        logResult((ConversionResult) t);
                    }
                });

    }

    public String buildConversionUrl(Context context, long appId, long advertiserId, String convType, String secretId, String secretKey) {
        String time = String.valueOf(System.currentTimeMillis());
        // Drops the last three digits of the millisecond timestamp to get whole seconds, so
        // 123456789 becomes 123456.
        String convTime = time.substring(0, time.length() - 3);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; the id is MD5-hashed before it is placed
        // in the payload.
        String deviceId = tm.getDeviceId();
        String muid = "muid=" + GDTUtil.md5(deviceId) + "&conv_time=" + convTime;
        // This URL, holding only muid and conv_time, is what the signature covers, not the URL
        // that is finally sent.
        String baseUrl = ConversionApiFactory.getBaseUrl() + "/conv/app/" + appId + "/conv";
        String url = baseUrl + "?" + muid;
        String signature = null;
        try {
            // The signature source is secretId, the literal GET and the URL-encoded URL joined by
            // &; if encoding throws, signature is still null when it is hashed.
            signature = secretId + "&GET&" + URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        signature = GDTUtil.md5(signature);
        String encodeData = muid + "&sign=" + signature;
        // XORs the signed query bytes with the secret key bytes, then Base64-encodes the result;
        // getBytes uses the platform default charset.
        String data = GDTUtil.base64Encode(GDTUtil.xorWithKey(encodeData.getBytes(), secretKey.getBytes()));
        try {
            // Removes any line breaks from the Base64 text before URL-encoding it as the v
            // parameter.
            data = URLEncoder.encode(data.replace("\n", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String apiUrlPath = "conv_type=" + convType + "&app_type=ANDROID&advertiser_id=" + advertiserId;
        // Combines v with conv_type, app_type and advertiser_id, the same values the API call
        // sends.
        String completeUrl = ConversionApiFactory.getBaseUrl() + "/conv/app/" + appId + "/conv?" + "v=" + data + "&" + apiUrlPath;
        // Stores the pieces for reportConversion; every build overwrites them.
        this.appId = appId;
        this.advertiserId = advertiserId;
        this.data = data;
        this.convType = convType;
        return completeUrl;
    }
}
