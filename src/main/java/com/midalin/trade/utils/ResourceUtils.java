/*
 * Resource helpers for trend colours (red for up, green for down, white otherwise), for reading
 * raw resources as text or bytes, and for playing the raw notification sound with release on
 * completion.
 */
package com.midalin.trade.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.midalin.trade.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtils {

	/**
	 * Trend 1 gives red, -1 gives green, and any other value, including 0, gives white.
	 */
	public static int getTrendColor(Context context, int trend) {
		Resources res = context.getResources();
		int result = res.getColor(R.color.v3_white);
		if (trend == 1)
			result = res.getColor(R.color.v3_red);
		else if (trend == -1)
			result = Color.GREEN;
		return result;
	}

	/**
	 * Uses the same colours by the sign of value parsed as a number. Null, empty, unparsable or zero
	 * text gives white.
	 */
	public static int getTrendColor(Context context, String value) {
		Resources res = context.getResources();
		int result = res.getColor(R.color.v3_white);
		try {
			if (!TextUtils.isEmpty(value)) {
				// The text is parsed for each comparison. "-0.5" fails the first test and gives
				// green, while "abc" throws NumberFormatException, which is caught, so the colour
				// stays white.
				if (Double.parseDouble(value) > 0.0)
					result = res.getColor(R.color.v3_red);
				else if (Double.parseDouble(value) < 0.0)
					result = Color.GREEN;
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static String readRawResourceAsString(int resourceId, Context context) {
		InputStream inputStream = context.getResources().openRawResource(resourceId);
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream), 8096);
		String line = "";
		StringBuffer buffer = new StringBuffer("");
		try {
			// readLine strips line terminators and nothing re-adds them, so a raw file holding
			// "a\nb" yields "ab".
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			inputStream.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/**
	 * 播放提示音
	 */
	public static void playSound(Context context) {
		try {
			// MediaPlayer.create returns null when it fails; the following start() then throws,
			// and the catch below swallows it, so nothing plays.
			MediaPlayer mp = MediaPlayer.create(context, R.raw.sound);
			mp.start();
			// The listener stops and releases the player after playback, since no reference is
			// kept here.
			mp.setOnCompletionListener(new MediaPlayerReleaseListener());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static byte[] readRawResourceBytes(int resourceId, Context context) {
		try {
			InputStream inputStream = context.getResources().openRawResource(resourceId);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Copies the stream in 2048-byte chunks. A missing resource or a read error returns an
			// empty array instead of null.
			byte[] buf = new byte[2048];
			int len;
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.flush();
			byte[] array = outputStream.toByteArray();
			outputStream.close();
			inputStream.close();
			return array;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			return new byte[0];
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}
}
