/*
 * Base subscriber that turns trade errors into either a session reset or a toast. On
 * FORBIDDEN_LOGIN or NO_LOGIN it turns on auto-auth, posts a ResetState event on the default
 * EventBus, then reports online time; any other error shows its message. onResult is final and
 * empty, so subclasses cannot react to dialog results.
 */
package com.nortevio.ytxmobile.trade;

import android.content.Context;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.dialog.BaseTradeDialog;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeSubscriber;

import org.greenrobot.eventbus.EventBus;

public abstract class TradeErrorSubscriber<T> extends TradeSubscriber<T> implements BaseTradeDialog.ResultListener {

    private Context context;

    public TradeErrorSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(int requestCode, boolean succeed) {
    }

    @Override
    public void handleError(TradeError error) {
        // With no context, the error is dropped entirely: no toast and no reset.
        if (context == null) {
            return;
        }
        switch (error.errorType) {
            case FORBIDDEN_LOGIN:
            case NO_LOGIN:
                TradePreferences.setAutoAuth(true);
                EventBus.getDefault().post(new TradeStateHolders.ResetState());
                reportOnlineTime();
                break;
            default:
                ToastUtils.showToast(context, error.message);
                break;
        }
    }

    private void reportOnlineTime() {
        // A stored value of zero or less means nothing to report.
        if (TradePreferences.getTimeDiff() > 0) {
            long onlineTime = System.currentTimeMillis() - TradePreferences.getTimeDiff();
            // Whole minutes, hours included: 3,725,000 ms gives min = 62, second = 5.
            long min = onlineTime / (1000 * 60);
            long second = onlineTime / 1000 % 60;
            // Cleared before reporting, so a second login error in the same session does not
            // report again.
            TradePreferences.setTimeDiff(0);
            StatisticsAgent.onEV("trade_login", "online time", min + context.getString(R.string.time_minute) + second + context.getString(R.string.time_second));
        }
    }
}
