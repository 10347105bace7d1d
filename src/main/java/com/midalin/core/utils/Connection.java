/*
 * Posts request bytes to a server address on a new background thread, retrying up to a given
 * count, and hands the outcome to a ResponseListener on the main thread. Each call to send,
 * sendRequest or sendWithRetry starts its own thread, and the main-looper handler carries the
 * result back. A system property can redirect every request to a fixed local port while the path
 * is kept. Constructing a Connection also loads the member key into RequestKeyUtil, which
 * CipherUtil.hash and RequestKeyUtil.createKey read.
 */
package com.midalin.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.midalin.core.utils.encryption.RequestKeyUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 交易服务器连接：把报文 POST 到给定地址，应答交给 ResponseListener（主线程）
 */
public class Connection {

	/** 系统属性：设置时把地址的主机和端口换成它和交易服务器的本机端口，路径不变 */
	private static final String HOST_PROPERTY = "ytx.host";
	private static final int LOCAL_PORT = 18093;
	private static final int TIMEOUT = 15000;
	private static final int RETRY_TIMES = 3;

	private final ResponseListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * context 本身实现 ResponseListener
	 */
	public Connection(Context context) {
		// The cast throws ClassCastException when the context does not implement ResponseListener.
		this(context, (ResponseListener) context);
	}

	public Connection(Context context, ResponseListener listener) {
		this.listener = listener;
		RequestKeyUtil.loadMemberKey(context);
	}

	public void send(byte[] data, String url, int tag) {
		post(data, url, tag, 1);
	}

	public void sendRequest(byte[] data, String url, int tag) {
		post(data, url, tag, 1);
	}

	/**
	 * 失败时重发，最多 3 次
	 */
	public void sendWithRetry(byte[] data, String url, int tag) {
		post(data, url, tag, RETRY_TIMES);
	}

	private void post(final byte[] data, final String url, final int tag, final int times) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] reply = null;
				// The loop stops at the first non-null reply. execute returns null on a non-200
				// status or any exception, so with times 3 and two failures before a success,
				// three attempts are made.
				for (int i = 0; i < times && reply == null; i++) {
					reply = execute(data, url);
				}
				final byte[] result = reply;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Success depends only on result being non-null, so a 200 reply with an
						// empty body still counts as success and delivers a zero-length array.
						listener.onFinish(result != null, result, tag);
					}
				});
			}
		}).start();
	}

	private static byte[] execute(byte[] data, String url) {
		HttpURLConnection http = null;
		try {
			http = (HttpURLConnection) new URL(resolve(url)).openConnection();
			http.setConnectTimeout(TIMEOUT);
			http.setReadTimeout(TIMEOUT);
			http.setDoOutput(true);
			http.setRequestMethod("POST");
			http.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = http.getOutputStream();
			out.write(data);
			out.close();
			if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = http.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (http != null) {
				http.disconnect();
			}
		}
	}

	static String resolve(String url) throws Exception {
		String host = System.getProperty(HOST_PROPERTY);
		if (host == null || host.length() == 0) {
			return url;
		}
		URL original = new URL(url);
		// getFile keeps the path and query of the original address. The scheme becomes http and
		// the port becomes 18093, whatever the original used.
		return new URL("http", host, LOCAL_PORT, original.getFile()).toString();
	}
}
