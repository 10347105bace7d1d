/*
 * Adds nothing to HomeConsumerView beyond a constructor that passes the context through.
 */
package com.nortevio.ytxmobile.home.activeplan.ui;

import android.content.Context;

import com.nortevio.ytxmobile.home.activeplan.HomeConsumerView;

public class ActivePlanLayout extends HomeConsumerView {
    public ActivePlanLayout(Context context) {
        super(context);
    }
}
