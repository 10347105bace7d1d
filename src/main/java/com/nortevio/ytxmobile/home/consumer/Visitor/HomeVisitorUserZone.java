/*
 * Visitor home zone that only passes its context to AbsHomeUserZone's constructor.
 */
package com.nortevio.ytxmobile.home.consumer.Visitor;

import android.content.Context;

import com.nortevio.ytxmobile.home.consumer.AbsHomeUserZone;

public class HomeVisitorUserZone extends AbsHomeUserZone {

    public HomeVisitorUserZone(Context context) {
        super(context);
    }
}
