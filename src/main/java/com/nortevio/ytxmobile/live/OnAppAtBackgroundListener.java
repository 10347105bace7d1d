/*
 * Callback for when the app goes to the background.
 */
package com.nortevio.ytxmobile.live;

public interface OnAppAtBackgroundListener {
    void onAtBackground();
}
