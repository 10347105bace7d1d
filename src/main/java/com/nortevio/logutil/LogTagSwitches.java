package com.nortevio.logutil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class LogTagSwitches {

    private static SoftReference<Map<String,Boolean>> switches
            = new SoftReference<Map<String, Boolean>>(new HashMap<String, Boolean>());

    /**
     * Drops the setting without notice once the soft reference has been cleared.
     */
    public static void setEnabled(String tag, boolean enable) {
        if (switches != null&&switches.get()!=null) {
            switches.get().put(tag, enable);
        }
    }

    // tags without an entry count as enabled
    public static boolean isEnabled(String tag){
        // If the map has been reclaimed, every tag counts as enabled again.
        if(switches==null||switches.get()==null){
            return true;
        }
        if(!switches.get().containsKey(tag)){
            return true;
        }
        return switches.get().get(tag);
    }

}
