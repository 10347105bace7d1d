/*
 * Holds one boolean flag in a public, mutable field assigned by the constructor.
 */
package com.nortevio.ytxmobile.live.event;

public class SoftKeyBoardEvent {
    //是否弹出键盘
    public boolean isShow;
    public SoftKeyBoardEvent(boolean isShow){
        this.isShow = isShow;
    }
}
