/*
 * For message code 120 only, shows a warning toast with the message object's text when
 * NumberFormatter.isValid reports false for the activity.
 */
package com.midalin.trade.activity;

import android.os.Handler;
import android.os.Message;

import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.utils.DialogUtils;

class TradeMessageHandler implements Handler.Callback
{
    V3TradeActivity activity;

    TradeMessageHandler(V3TradeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {

        if (msg.what == 120)
        {
            if (NumberFormatter.isValid(this.activity) == false)
            {
                DialogUtils.showWarningToast(this.activity, msg.obj.toString());
            }
        }

        // Returning true marks every message as handled, including codes other than 120.
        return true;
    }

}
