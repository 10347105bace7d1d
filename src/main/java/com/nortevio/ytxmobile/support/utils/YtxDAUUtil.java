/*
 * Limits daily-active-user requests to a per-day cap. resetCountLimit should run first: it clears
 * the sent counter when the stored reset time is not today and refreshes the cap from online
 * config, because the cap reads as 0 until stored. sendDAURequest then reserves a slot under
 * sLock, counting in-flight requests against the persisted sent count. Each success increments the
 * persisted count, and completion or error frees the slot.
 */
package com.nortevio.ytxmobile.support.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.nortevio.data.DauResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.CompanyHelper;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.schedulers.Schedulers;

public class YtxDAUUtil {
    private static final String TAG = "YtxDAUUtil";
    private static final Object sLock = new Object();
    /**
     * In-memory count of requests started but not yet finished. It is held only in memory, while
     * the sent count persists.
     */
    private static int sPendingRequests = 0;

    public static void sendDAURequest(final Context context) {
        if (reserveRequest(context)) {
            AppLogger.d(TAG, "开始发送统计请求");
            // observeOn(newThread) runs the callbacks off the caller's thread, which is why the
            // counters are changed under sLock.
            ApiFactory.getMasApi().sendDau(CompanyHelper.getCompanyId(context))
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Observer<DauResult>() {
                        @Override
                        public void onCompleted() {
                            // Frees the reserved slot. onError does the same in the failure case,
                            // so each request ends in one of the two release paths.
                            releaseRequest();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.d(TAG, "发送统计日活请求失败");
                            releaseRequest();
                        }

                        @Override
                        public void onNext(DauResult dauResult) {
                            AppLogger.d(TAG, "发送统计日活请求成功");
                            // The read-increment-write happens under the lock so that two
                            // responses arriving together both count.
                            synchronized (sLock) {
                                long num = SharedPreferenceUtil.getSharedPreference(context)
                                        .getLong(PreferenceKey.KEY_NUM_REQUEST_SENDED, 0);
                                num++;
                                SharedPreferenceUtil.saveLong(context, PreferenceKey.KEY_NUM_REQUEST_SENDED, num);
                            }
                        }
                    });
        }
    }

    /**
     * 判断是否发送统计日活请求
     * @param context
     * @return
     */
    private static boolean canSendRequest(Context context) {
        // Persisted sent count plus pending count must stay below the cap: with 2 sent, 1 pending
        // and a cap of 3, 3 < 3 is false. The only caller is reserveRequest, which holds sLock
        // around this check.
        return SharedPreferenceUtil.getSharedPreference(context)
                .getLong(PreferenceKey.KEY_NUM_REQUEST_SENDED, 0) + sPendingRequests < SharedPreferenceUtil.getSharedPreference(context)
                .getLong(PreferenceKey.KEY_DAU_LIMIT, 0);
    }

    private static boolean reserveRequest(Context context) {
        synchronized (sLock) {
            if (!canSendRequest(context)) {
                return false;
            }
            sPendingRequests++;
            return true;
        }
    }

    private static void releaseRequest() {
        synchronized (sLock) {
            // The guard keeps the counter from going below zero.
            if (sPendingRequests > 0) {
                sPendingRequests--;
            }
        }
    }


    /**
     * 判断是不是第二天
     * @param currentTime
     * @param context
     * @return
     */
    private static boolean shouldResetCountLimit(long currentTime, Context context) {
        long formerTime = SharedPreferenceUtil.getSharedPreference(context).getLong(PreferenceKey.KEY_CURRENT_TIME, 0);
        // A stored value of 0, meaning never set, is not today, so the first call resets.
        return !DateUtils.isToday(formerTime);
    }

    public static void resetCountLimit(Context context, long currentTime) {
        if (shouldResetCountLimit(currentTime, context)) {
            AppLogger.d(TAG, "重置时间和已发送的请求数");
            SharedPreferenceUtil.saveLong(context, PreferenceKey.KEY_CURRENT_TIME, currentTime);
            SharedPreferenceUtil.saveLong(context, PreferenceKey.KEY_NUM_REQUEST_SENDED, 0);
        }
        AppLogger.d(TAG, "重置每天的请求限制数");
        // The cap is re-read on every call, not only when the day changes.
        String config = OnlineConfigAgent.getInstance().getConfigParams(context, "app_online_request_max_count");
        AppLogger.d(TAG, "-----" + config + "----");
        Long cLimit = 0L;
        try {
            cLimit = Long.valueOf(config);
        } catch (Exception e) {
            // A missing or non-numeric parameter sets the cap to 3.
            cLimit = 3L;
        }
        SharedPreferenceUtil.saveLong(context, PreferenceKey.KEY_DAU_LIMIT, cLimit);
    }

}
