package com.nortevio.ytxmobile.support.config;

import com.nortevio.ytxmobile.application.AppHolder;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * Fetches the online parameters again (trade limits and mappings are read from them).
 */
public class ConfigHelper {

    public static void init() {
        OnlineConfigAgent.getInstance().updateOnlineConfig(AppHolder.application);
    }
}
