/*
 * Tracks screen power state for the gesture lock by registering a receiver for screen-on and
 * screen-off broadcasts and forwarding each one to a single ScreenStateListener. Each broadcast
 * also stamps onTime or offTime. checkTime turns the gap between those stamps into a yes/no answer
 * and then resets them. Call requestScreenStateUpdate first: it stores the listener, resets the
 * stamps and registers the receiver. Call stopScreenStateUpdate afterwards to unregister it.
 */
package com.nortevio.ytxmobile.me.gesturelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.UserHelper;

import java.lang.reflect.Method;

public class ScreenObserver {
	private static String TAG = "ScreenObserver";

	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	/**
	 * Looked up by reflection in every constructor and shared by all instances. It stays null when
	 * PowerManager has no isScreenOn method.
	 */
	private static Method mReflectScreenState;

	/**
	 * Both stamps start equal and are set back to the same moment after each checkTime, so the
	 * difference only grows after a screen-off broadcast followed by a screen-on broadcast.
	 */
	private long onTime = 0;
	private long offTime = 0;
	public ScreenObserver(Context context) {
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
		try {
			mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
		} catch (NoSuchMethodException nsme) {
			AppLogger.d(TAG, "API < 7," + nsme);
		}
	}

	/**
	 * After an off-then-on sequence, onTime minus offTime is how long the screen stayed dark. For
	 * example, off at 10000 ms and on at 70000 ms gives 60000, and the method returns true only
	 * when that exceeds UserHelper.GESTURE_DURATION.
	 */
	public boolean checkTime() {

	    boolean flag = false;
		long result = (onTime - offTime);
		if(result > UserHelper.GESTURE_DURATION) {
		    flag = true;
		}
		AppLogger.d("jwjTest","checkTime: " + result);
		// The reset makes a second call with no new broadcasts see a gap near zero, so it returns
		// false.
		initTime();
		return flag;
	}

	private void initTime() {
		onTime = System.currentTimeMillis();
		offTime = System.currentTimeMillis();
	}


	public void requestScreenStateUpdate(ScreenStateListener listener) {
		// The listener is stored before the receiver is registered, because onReceive calls it
		// directly on the first broadcast.
		mScreenStateListener = listener;
		initTime();
		startScreenBroadcastReceiver();

	}

	private void firstGetScreenState() {
		PowerManager manager = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);

		if (isScreenOn(manager)) {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenStateChange(true);
			}
		} else {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenStateChange(false);
			}
		}
	}

	public void stopScreenStateUpdate() {
		mContext.unregisterReceiver(mScreenReceiver);
	}

	private void startScreenBroadcastReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			mContext.registerReceiver(mScreenReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any exception from the reflective call, including a null method reference, is caught, so the
	 * screen is then reported as off.
	 */
	private static boolean isScreenOn(PowerManager pm) {
		boolean screenState = false;
		try {
			screenState = (Boolean) mReflectScreenState.invoke(pm);
		} catch (Exception e) {
		}
		return screenState;
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			// Only the two filtered actions change a timestamp; any other action is ignored.
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				onTime = System.currentTimeMillis();
				mScreenStateListener.onScreenStateChange(true);
				AppLogger.d(TAG, "onScreenStateChange ON");
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				offTime = System.currentTimeMillis();
				mScreenStateListener.onScreenStateChange(false);
				AppLogger.d(TAG, "onScreenStateChange OFF");
			}
		}

	}

	public interface ScreenStateListener {
		public void onScreenStateChange(boolean isScreenOn);
	}
}
