/*
 * An Android service that, from onCreate, runs PvUvTask on a Timer every 10000 ms starting at
 * once, and clears the shared isRunning flag when a response with flag 1 arrives. The task reads
 * conn and time directly from this object.
 */
package com.midalin.core.pvuv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.midalin.core.utils.Connection;
import com.midalin.core.utils.ResponseListener;

import java.util.Timer;

public class V3PvUvService extends Service implements ResponseListener{
	
	private Timer timer;
	public static boolean isRunning = false;
	Connection conn;
	long time = System.currentTimeMillis();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		conn = new Connection(this);
		// Cancels any earlier timer before replacing it, so a repeated onCreate does not leave an
		// older timer firing.
		if(timer != null){
			try {
				timer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		timer = new Timer();
		PvUvTask timerTask = new PvUvTask(this);
		timer.scheduleAtFixedRate(timerTask, 0, 10000);
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		if(timer != null){
			timer.cancel();
		}
		timer = null;
		super.onDestroy();
	}

	@Override
	public void onFinish(boolean success, byte[] result, int flag) {
		switch (flag) {
		// Clears the flag whether success is true or false, so the next tick can send at once.
		case PVUV:
			isRunning = false;
			break;
		default:
			break;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_NOT_STICKY, the system does not recreate the service after killing it.
		return Service.START_NOT_STICKY;
	}
	
	private static final int PVUV = 1;
	
}
