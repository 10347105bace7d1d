/*
 * A HomeConsumerView subclass that adds nothing and only passes the context to its parent
 * constructor.
 */
package com.nortevio.ytxmobile.home.banner;

import android.content.Context;

import com.nortevio.ytxmobile.home.activeplan.HomeConsumerView;

public class HomeBannerItemView extends HomeConsumerView {
    public HomeBannerItemView(Context context) {
        super(context);
    }
}
