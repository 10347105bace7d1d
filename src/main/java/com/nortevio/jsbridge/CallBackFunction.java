package com.nortevio.jsbridge;

/**
 * Sends an answer back to the page that sent a message.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
