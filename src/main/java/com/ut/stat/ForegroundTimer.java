/*
 * Measures how long the app stays in the foreground and uploads the measured time as stat event
 * 1010. It does this in two ways. Through lifecycle callbacks, onForeground records a start time
 * and onBackground reports the time elapsed since then. As a plugin listener for event type 3
 * only, it adds up the ARG3 durations of records with event id 2001. It reports the running total
 * once the top task no longer belongs to this app. Activity start and stop are also forwarded to
 * PageTracker.
 */
package com.ut.stat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.mtl.log.b;
import com.alibaba.mtl.log.c;
import com.alibaba.mtl.log.e.i;
import com.alibaba.mtl.log.model.LogField;
import com.analytics.core.PageTracker;
import com.analytics.core.TrackerManager;
import com.analytics.core.Uploader;
import com.analytics.core.app.lifecycle.LifecycleListener;
import com.analytics.core.event.StatEvent;
import com.ut.plugin.PluginListener;

import java.util.List;
import java.util.Map;

public class ForegroundTimer extends PluginListener implements
		LifecycleListener {
	/**
	 * Running sum of ARG3 durations from event-2001 records; reset to 0 after each report made
	 * from onEvent.
	 */
	private long totalDuration = 0;
	private long foregroundStart = 0;
	/**
	 * elapsedRealtime of the last onBackground; 0 until the first one, which makes reportDuration
	 * send delta 0.
	 */
	private long lastReportTime = 0;

	/**
	 * Sends nothing when c.a().b() is true or duration is zero or negative. delta is the time
	 * since the last onBackground, 0 before the first; background at 10000 ms, report at 70000 ms
	 * gives 60000.
	 */
	private void reportDuration(long duration) {
		if (!c.a().b()) {
			if (0 < duration) {
				long delta = 0;
				if (0 != lastReportTime) {
					delta = SystemClock.elapsedRealtime() - lastReportTime;
				}
				// Both duration and delta are sent as decimal strings.
				StatEvent event = new StatEvent("UT", 1010, "" + duration,
						"" + delta, null, null);
				Uploader uploader = TrackerManager.getInstance().getUploader();
				if (uploader != null) {
					uploader.send(event.build());
				} else {
					// Without an uploader the event is logged via i.a and dropped, not retried.
					i.a("Record app display event error",
							"Fatal Error,must call setRequestAuthentication method first.");
				}

			}
		}
	}

	/**
	 * Compares the top running task's package with this app's package and returns true when they
	 * differ. Null context, package name or ActivityManager, an empty task list, a null top
	 * activity, or an exception from getRunningTasks all fall through to true.
	 */
	private static boolean isInBackground() {
		boolean isBg = false;
		try {
			Context context = b.a().d();
			if (context != null) {
				String pkName = context.getPackageName();
				if (pkName != null) {
					ActivityManager am = (ActivityManager) context
							.getSystemService(Context.ACTIVITY_SERVICE);
					if (am != null) {
						try {
							List<ActivityManager.RunningTaskInfo> rti_s = am.getRunningTasks(1);
							if (rti_s != null && rti_s.size() > 0) {
								ActivityManager.RunningTaskInfo rti = rti_s.get(0);
								ComponentName componentInfo = rti.topActivity;
								if (componentInfo != null) {
									String cName = componentInfo.getPackageName();
									// A substring test: with app package "com.x.app", a top
									// package of "com.x" also counts as foreground.
									if (pkName.contains(cName)) {
										return false;
									} else {
										return true;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			isBg = true;
		} catch (Exception e) {
			// on failure the app is not treated as being in the background
		}

		return isBg;
	}


	@Override
	public void onBackground() {
		// Before any onForeground, foregroundStart is 0, so duration equals the whole
		// elapsedRealtime value.
		long duration = SystemClock.elapsedRealtime() - foregroundStart;
		reportDuration(duration);
		// Set after reporting, so the delta sent by this call still measures from the previous
		// onBackground.
		lastReportTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void onActivityCreated(Activity activity) {
	}

	@Override
	public void onActivityCreatedWithBundle(Activity activity, Bundle bundle) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEvent(int eventType, Object payload) {
		if (eventType == 3) {
			// The payload must be a Map<String, String>; anything else throws here, which
			// PluginManager catches and prints.
			Map<String, String> fieldMap = (Map<String, String>) payload;
			if (fieldMap.containsKey(LogField.EVENTID.toString())) {
				String eventId = fieldMap.get(LogField.EVENTID.toString());
				if ("2001".equals(eventId)) {
					long duration = 0;
					if (fieldMap.containsKey(LogField.ARG3.toString())) {
						String durationStr = fieldMap.get(LogField.ARG3.toString());
						try {
							// An unparsable ARG3 leaves duration at 0, so the total is unchanged.
							duration = Long.parseLong(durationStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					totalDuration += duration;
					// For example, a total of 3000 plus an ARG3 of "1500" gives 4500; if the app
					// is now in the background, 4500 is reported and the total is reset to 0.
					if (isInBackground()) {
						reportDuration(totalDuration);
						totalDuration = 0;
					}
				}
			}
		}
	}

	@Override
	public void onForeground() {
		foregroundStart = SystemClock.elapsedRealtime();
	}


	@Override
	public void onActivityStarted(Activity activity) {
		PageTracker.start(activity);
	}

	@Override
	public void onActivityStateSaved(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		PageTracker.stop(activity);
	}

	@Override
	public int[] getEventTypes() {
		// PluginManager only delivers events whose type appears here, so onEvent sees type 3 only.
		return new int[] { 3 };
	}
}
