package com.ut.plugin;

import android.content.Context;

/**
 * What a plugin is given on registration: the application context and the debug switch.
 */
public class ConfigBuilder {
    private Context context;
    private boolean debug;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
