/*
 * Groups the title, value, quantity, price and profit text views of one summary row with the
 * adapter passed at construction.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class AccountSummaryHolder {
	
   TextView titleText;

   TextView valueText;

   TextView qtyText;

   TextView priceText;

   TextView profitText;

   final AccountSummaryAdapter adapter;

   AccountSummaryHolder(AccountSummaryAdapter adapter) {
       this.adapter = adapter;
   }

}
