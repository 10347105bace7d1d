/*
 * Home zone for this user type, built entirely from AbsHomeUserZone.
 */
package com.nortevio.ytxmobile.home.consumer.BUser;

import android.content.Context;

import com.nortevio.ytxmobile.home.consumer.AbsHomeUserZone;

public class HomeBUserZone extends AbsHomeUserZone {

    public HomeBUserZone(Context context) {
        super(context);
    }
}
