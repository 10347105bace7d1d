/*
 * Defers a call to WebViewActivity.loadDataUrl as a Runnable; instances come only from create,
 * which binds the activity the task will run on.
 */
package com.nortevio.ytxmobile.support.webview;

final class ActivityRunnable implements Runnable {

    private final WebViewActivity activity;

    private ActivityRunnable(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    public static Runnable create(WebViewActivity activity) {
        return new ActivityRunnable(activity);
    }

    @Override
    public void run() {
        activity.loadDataUrl();
    }
}
