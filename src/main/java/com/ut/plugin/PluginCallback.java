/*
 * Payload that PluginManager evaluates per listener instead of passing it on as is.
 */
package com.ut.plugin;

public abstract class PluginCallback {
	private Object value;

	public boolean filter(PluginListener listener) {
		return true;
	}

	public Object transform(PluginListener listener) {
		return value;
	}
}
