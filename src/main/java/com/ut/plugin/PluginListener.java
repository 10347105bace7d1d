package com.ut.plugin;

/**
 * A plugin of the statistics SDK: registered with PluginManager, it gets the events of the types
 * it names.
 */
public abstract class PluginListener {
    private ConfigBuilder config;

    public void setConfig(ConfigBuilder config) {
        this.config = config;
    }

    public ConfigBuilder getConfig() {
        return config;
    }

    /**
     * Called once the plugin is registered and has its config.
     */
    public void onRegistered() {
    }

    public abstract int[] getEventTypes();

    public abstract void onEvent(int eventType, Object payload);
}
