/*
 * Adds nothing to AbsHomeUserZone; the constructor only passes the context up.
 */
package com.nortevio.ytxmobile.home.consumer.CUser;

import android.content.Context;

import com.nortevio.ytxmobile.home.consumer.AbsHomeUserZone;

public class HomeCUserZone extends AbsHomeUserZone{

	public HomeCUserZone(Context context){
		super(context);
	}

}
