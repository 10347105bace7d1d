/*
 * Names the deep-link targets by URI path, and fromString maps a path to its constant.
 */
package com.nortevio.gdt;

import android.text.TextUtils;

public enum  GDTType {

    APP("/app"),
    // 首页
    HOME("/home"),
    // 直播间
    LIVE("/live"),
    // 互动交流
    INTERACTION("/interaction"),
    // NativeH5
    WEB("/web"),
    ;

    private String name;
    GDTType(String name) {
       this.name = name;
    }

    public static GDTType fromString(String str) {
        GDTType type = null;
        if (TextUtils.isEmpty(str)) { // 默认跳转到app主页
            type = APP;
        } else {
            switch (str) {
                case "/home":
                    type = HOME;
                    break;
                case "/interaction":
                    type = INTERACTION;
                    break;
                case "/web":
                    type = WEB;
                    break;
                case "/live":
                    type = LIVE;
                    break;
                // Matching is exact and case-sensitive, so "/app", "/Home" or "/home/" all become
                // APP. The stored name is never consulted, so a new constant also needs its own
                // case here.
                default:
                    type = APP;
                    break;
            }
        }
        return type;
    }

}
