package com.nortevio.jsbridge;

/**
 * Native handler of a message the page sends under a name.
 */
public interface BridgeHandler {
    /**
     * @param data     what the page sent (usually JSON)
     * @param function answers the page; may be left uncalled
     */
    void handler(String data, CallBackFunction function);
}
