package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;

import com.nortevio.ytxmobile.R;

public class MarketStatusDialog extends SimpleTradeDialog{


    /**
     * The texts are set in the constructor so they exist before onCreate applies the button
     * labels.
     */
    public MarketStatusDialog(Context context) {
        super(context);
        content = getContext().getString(R.string.market_status_tips);
        leftButtonText2 = getContext().getString(R.string.cancel);
        rightButtonText2 = getContext().getString(R.string.confirm);
    }

}
