/*
 * Keeps the member key in a static field, loaded once from a raw resource, and derives MD5 keys
 * from it.
 */
package com.midalin.core.utils.encryption;

import android.content.Context;

import com.midalin.trade.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 登录请求密钥：会员密钥（raw 资源 midalin_v3_memkey）加用户号与密码的 MD5
 */
public class RequestKeyUtil {

	private static String memberKey = "";

	/**
	 * 读入会员密钥；Connection 创建时调用
	 */
	public static synchronized void loadMemberKey(Context context) {
		// Once a key is loaded, later calls return at once. If loading fails, the field keeps its
		// initial value and the next call tries again.
		if (memberKey.length() > 0) {
			return;
		}
		try {
			InputStream in = context.getResources().openRawResource(R.raw.midalin_v3_memkey);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			memberKey = out.toString("UTF-8").trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String getMemberKey() {
		return memberKey;
	}

	public static byte[] createKey(String text) {
		try {
			// The digest covers memberKey followed by text, so the same text gives a different key
			// before and after the member key is loaded. The result is 16 bytes unless an
			// exception returns an empty array.
			return CipherUtil.md5((memberKey + text).getBytes("UTF-8"));
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
