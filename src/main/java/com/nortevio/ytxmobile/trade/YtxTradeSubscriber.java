/*
 * Base subscriber for trade calls that handles errors in one place. NO_LOGIN and FORBIDDEN_LOGIN
 * errors mark the trade session expired, post a NeedLoginEvent and report the session's online
 * time to statistics. Every other error shows the exception's message as a toast. It also
 * implements the trade dialog listener with a final, empty onTradeOk, so subclasses cannot
 * override it.
 */
package com.nortevio.ytxmobile.trade;

import android.content.Context;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.trade.dialog.BaseTradeDialog;
import com.nortevio.ytxmobile.trade.event.TradeEvent;
import com.belromex.trade2.TradeException;
import com.belromex.trade2.TradeHelper;
import com.belromex.trade2.TradeSubscriber;

public abstract class YtxTradeSubscriber<T> extends TradeSubscriber<T> implements BaseTradeDialog.TradeDialogListener {
    private static final String TAG = "TradeCallBack";
    private Context context;

    public YtxTradeSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onError(TradeException e) {
        // With a null context every error is dropped, including login errors.
        if (context != null) {
            switch (e.errorType) {
                case NO_LOGIN:
                case FORBIDDEN_LOGIN:
                    TradeHelper.setIsTradeExpire(true);
                    BusProvider.getInstance().post(new TradeEvent.NeedLoginEvent());
                    recordOnlineTime();
                    break;
                default:
                    ToastUtils.showToast(context, e.msg);
                    break;
            }
        }
    }

    private void recordOnlineTime() {
        // A login time of 0 means no session is being timed, so nothing is reported.
        if (TradeHelper.getLoginTime() > 0) {
            long period = System.currentTimeMillis() - TradeHelper.getLoginTime();
            // Example: a period of 125000 ms gives min 2 and second 5, which is sent as "2分5秒".
            long min = period / (1000 * 60);
            long second = (period / 1000) % 60;
            // Reset before reporting, so a second login error in the same session is not counted
            // again.
            TradeHelper.setLoginTime(0);
            StatisticsAgent.onEV("trade_login", "online time", min + "分" + second + "秒");
        }
    }

    @Override
    public final void onTradeOk(int dialogCode, boolean isSuccess) {

    }
}
