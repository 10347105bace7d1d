/*
 * Singleton that holds plugin listeners and routes numbered events to them. register stores each
 * listener once, and dispatch sends an event to every listener whose getEventTypes contains that
 * type. Listeners registered synchronously, and every event of type 1, are called on the
 * dispatching thread while the manager's lock is held. Other calls go through a background
 * HandlerThread that dispatch creates on first use. A PluginCallback payload is first filtered and
 * transformed per listener. Once the lifecycle registration below runs, onBackground and
 * onForeground from LifecycleRegistry turn into events 2 and 8.
 */
package com.ut.plugin;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.mtl.log.b;
import com.alibaba.mtl.log.e.i;
import com.analytics.core.app.lifecycle.LifecycleListener;
import com.analytics.core.app.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PluginManager implements LifecycleListener {
	private static PluginManager INSTANCE = new PluginManager();
	private HandlerThread handlerThread = null;
	private Handler handler = null;
	/**
	 * Holds only the listeners registered with async false; dispatch checks membership here to
	 * call them directly.
	 */
	private List<PluginListener> listeners = new LinkedList<PluginListener>();
	private List<String> names = new ArrayList<String>();
	private List<String> blockedPlugins = new ArrayList<String>() {{
		add("com.ut.mini.perf.UTPerfPlugin");
	}};
	/**
	 * Every registered listener; dispatch iterates this list.
	 */
	private List<PluginListener> activeListeners = new LinkedList<PluginListener>();

	private PluginManager() {
		// On API levels below 14 the manager is not registered, so events 2 and 8 are never
		// dispatched from lifecycle changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			LifecycleRegistry.addListener(this);
		}
	}

	/**
	 * Scans the whole array and returns true if any entry equals checkType; a null array gives
	 * false.
	 */
	private boolean containsType(int checkType, int[] eventTypes) {
		boolean result = false;
		if (eventTypes != null) {
			for (int type : eventTypes) {
				if (type == checkType) {
					result = true;
				}
			}
		}
		return result;
	}


	public static PluginManager getInstance() {
		return INSTANCE;
	}


	/**
	 * Must run before anything is posted to handler; dispatch calls it lazily under its lock.
	 */
	private void initHandler() {
		handlerThread = new HandlerThread("UT-PLUGIN-ASYNC");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				// Only messages built by dispatch (what 1 with a PluginMessage) are handled;
				// anything else is ignored.
				if (msg.what == 1) {
					Object obj = msg.obj;
					if (obj instanceof PluginMessage) {
						PluginMessage pMsg = (PluginMessage) obj;
						PluginListener listener = pMsg.getListener();
						int eventType = pMsg.getType();
						Object payload = pMsg.getPayload();
						if (listener != null) {
							try {
								if (payload instanceof PluginCallback) {
									PluginCallback callback = (PluginCallback) payload;
									if (callback.filter(listener)) {
										listener.onEvent(eventType, callback.transform(listener));
									}
								} else {
									listener.onEvent(eventType, payload);
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		};
	}

	private static class PluginMessage {
		private int type = 0;
		private Object payload = null;
		private PluginListener listener = null;
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setListener(PluginListener listener) {
			this.listener = listener;
		}
		public void setPayload(Object payload) {
			this.payload = payload;
		}
		public Object getPayload() {
			return payload;
		}
		public PluginListener getListener() {
			return listener;
		}
	}

	private ConfigBuilder createConfig() {
		ConfigBuilder config = new ConfigBuilder();
		config.setContext(b.a().d());
		// Debug is set only when i.b() returns true; otherwise ConfigBuilder keeps its own
		// default.
		if (i.b()) {
			config.setDebug(i.b());
		}
		return config;
	}

	/**
	 * Null and already registered listeners are ignored, so setConfig and onRegistered run at most
	 * once per listener.
	 */
	public synchronized void register(PluginListener listener, boolean async) {
		if (listener != null) {
			if (!activeListeners.contains(listener)) {
				listener.setConfig(createConfig());
				activeListeners.add(listener);
				if (!async) {
					listeners.add(listener);
				}
				listener.onRegistered();
			}
		}

	}


	/**
	 * Returns true if at least one matching listener was called without throwing or had a message
	 * posted. For example, with an async listener listening to {3}, dispatch(3, m) posts a message
	 * and returns true, while dispatch(2, null) returns false.
	 */
	public synchronized boolean dispatch(int eventType, Object payload) {
		boolean result = false;
		if (handler == null) {
			initHandler();
		}
		if (activeListeners.size() > 0) {
			for (PluginListener listener : activeListeners) {
				int[] eTypes = listener.getEventTypes();
				if (eTypes != null && containsType(eventType, eTypes)) {
					// event type 1 and synchronously registered listeners are called directly,
					// all others are posted to the plugin thread
					if (eventType == 1 || (listeners != null && listeners.contains(listener))) {
						try {
							if (payload instanceof PluginCallback) {
								PluginCallback callback = (PluginCallback) payload;
								if (callback.filter(listener)) {
									listener.onEvent(eventType, callback.transform(listener));
								}
							} else {
								listener.onEvent(eventType, payload);
							}
							// Stays false if the listener threw, or if a PluginCallback filter
							// rejected it.
							result = true;
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else {
						PluginMessage pMessage = new PluginMessage();
						pMessage.setType(eventType);
						pMessage.setPayload(payload);
						pMessage.setListener(listener);
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = pMessage;
						handler.sendMessage(msg);
						result = true;
					}
				}

			}
		}
		return result;
	}

	@Override
	public void onBackground() {
		dispatch(2, null);
	}



	@Override
	public void onActivityCreated(Activity activity) {
	}

	@Override
	public void onActivityCreatedWithBundle(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStateSaved(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onForeground() {
		dispatch(8, null);
	}

}
