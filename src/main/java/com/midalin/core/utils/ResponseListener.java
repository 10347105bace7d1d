package com.midalin.core.utils;

/**
 * Connection 的应答回调（主线程）：success 为 false 时 data 为 null；tag 为请求时传入的编号
 */
public interface ResponseListener {

	void onFinish(boolean success, byte[] data, int tag);
}
