/*
 * Stand-in for EaseMob's EMCallBack (com.easemob, not served by any registry): the result of an asynchronous
 * EaseMob call (login, logout, send).
 */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
