/*
 * Two-button dialog that shows the market status tip with cancel and confirm labels, all set from
 * string resources before the inherited onCreate applies the labels.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;

import com.nortevio.ytxmobile.R;

public class MarketStatusDialog extends SimpleTradeDialog{


    public MarketStatusDialog(Context context) {
        super(context);
        content = getContext().getString(R.string.market_status_tips);
        leftButtonLabel = getContext().getString(R.string.cancel);
        rightButtonLabel = getContext().getString(R.string.confirm);
    }

}
