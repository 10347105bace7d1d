/*
 * Wraps a WebViewActivity and a fixed text size so that applyTextSize can be posted later as a
 * Runnable; create is the only way to build one, since the constructor is private.
 */
package com.nortevio.ytxmobile.support.webview;

final class ActivityIntRunnable implements Runnable {

    private final int value;
    private final WebViewActivity activity;

    private ActivityIntRunnable(WebViewActivity webViewActivity, int value) {
        activity = webViewActivity;
        this.value = value;
    }

    public static Runnable create(WebViewActivity activity, int value) {
        return new ActivityIntRunnable(activity, value);
    }

    @Override
    public void run() {
        activity.applyTextSize(value);
    }
}
