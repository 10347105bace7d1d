/*
 * Wraps one MotionEvent in a public field assigned by the constructor.
 */
package com.nortevio.ytxmobile.live.event;

import android.view.MotionEvent;

public class ChatRoomTouchEvent {
    public MotionEvent ev;
    public ChatRoomTouchEvent(MotionEvent ev){
        this.ev = ev;
    }
}
