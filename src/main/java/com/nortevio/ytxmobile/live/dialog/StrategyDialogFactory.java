/*
 * Chooses the strategy dialog subclass from the strategy's bid type: open bids get
 * OpenStrategyDialog and close bids get CloseStrategyDialog.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.app.Activity;

import com.nortevio.data.Strategy;
import com.nortevio.data.e.BidType;
import com.nortevio.logutil.AppLogger;

public class StrategyDialogFactory {
    /**
     * Returns null for a close bid whose origin bid is null, after logging an error, and for any
     * other bid type, so callers must check the result before showing it.
     */
    public static StrategyDialog create(Activity activity, Strategy data){
        StrategyDialog dialog = null;
        if(data.bidType == BidType.OPEN_POSITION){
            dialog = new OpenStrategyDialog(activity);
        } else if(data.bidType == BidType.CLOSE_POSITION){
            if(data.getCreateBid() == null){
                AppLogger.error("the origin bid of close bid is null");
            } else {
                dialog = new CloseStrategyDialog(activity);
            }
        }
        return dialog;
    }
}
