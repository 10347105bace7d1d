package com.nortevio.ytxmobile.support.webview.data;

/**
 * Values are parceled by ordinal, so keep their order stable.
 */
public enum  WebDataType {
    OPEN_ACCT,           //开户
    ACTIVITY,            //活动
    IMPORTANT_MESSAGE,   //重要消息
    FROM_WEB,            //H5 打开H5
    LOAD_FROM_URL,
    TEACHER_PAGE,        //专栏老师主页
    SPECIAL_ARTICLE,     //专家文章主页
}
