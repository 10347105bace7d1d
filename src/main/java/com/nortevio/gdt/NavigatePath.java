/*
 * Maps a URI path string to one of five navigation targets, falling back to APP for null, empty or
 * unknown paths.
 */
package com.nortevio.gdt;

import android.text.TextUtils;

public enum NavigatePath {
    APP("/app"),
    HOME("/home"),
    LIVE("/isLiveStreaming"),
    INTERACTION("/interaction"),
    WEB("/web");

    private String path;

    NavigatePath(String path) {
        this.path = path;
    }

    public static NavigatePath fromPath(String path) {
        NavigatePath navigatePath;
        if (TextUtils.isEmpty(path)) {
            navigatePath = APP;
        } else {
            // The cases repeat the constructor strings, so a new constant needs a matching case
            // here or it resolves to APP. Matching is exact and case-sensitive, so /Home gives
            // APP.
            switch (path) {
                case "/home":
                    navigatePath = HOME;
                    break;
                case "/isLiveStreaming":
                    navigatePath = LIVE;
                    break;
                case "/interaction":
                    navigatePath = INTERACTION;
                    break;
                case "/web":
                    navigatePath = WEB;
                    break;
                default:
                    navigatePath = APP;
                    break;
            }
        }
        return navigatePath;
    }
}
