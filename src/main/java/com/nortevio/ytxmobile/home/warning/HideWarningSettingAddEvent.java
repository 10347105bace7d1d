package com.nortevio.ytxmobile.home.warning;

/**
 * adapter的item被点击的时候发送这个消息
 */
public class HideWarningSettingAddEvent {
}
