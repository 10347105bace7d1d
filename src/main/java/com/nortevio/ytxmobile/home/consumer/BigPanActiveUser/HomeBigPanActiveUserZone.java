/*
 * Home zone for the active user type, built entirely from AbsHomeUserZone.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.content.Context;

import com.nortevio.ytxmobile.home.consumer.AbsHomeUserZone;

public class HomeBigPanActiveUserZone extends AbsHomeUserZone {

    public HomeBigPanActiveUserZone(Context context) {
        super(context);
    }
}
