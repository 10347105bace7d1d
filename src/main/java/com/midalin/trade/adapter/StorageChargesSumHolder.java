/*
 * Caches the three TextViews of a storage-charges summary row, so the adapter looks them up only
 * once per inflated view.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class StorageChargesSumHolder {

    TextView firstText;
    TextView secondText;
    TextView thirdText;

    public StorageChargesSumHolder(TextView firstText, TextView secondText, TextView thirdText) {
        super();
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

}
