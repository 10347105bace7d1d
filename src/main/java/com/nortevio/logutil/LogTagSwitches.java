/*
 * Keeps per-tag on/off switches in a static map reached through a soft reference; AppLogger's
 * tag-aware methods call isEnabled before printing.
 */
package com.nortevio.logutil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class LogTagSwitches {

    private static final Map<String,Boolean> switchMap = new HashMap<String, Boolean>();

    private static SoftReference<Map<String,Boolean>> switches
            = new SoftReference<Map<String, Boolean>>(switchMap);

    /**
     * Has no effect if the referenced map is gone; a repeated tag overwrites its earlier value.
     */
    public static void setEnabled(String tag, boolean enable) {
        if (switches != null&&switches.get()!=null) {
            switches.get().put(tag, enable);
        }
    }

    // tags without an entry count as enabled
    public static boolean isEnabled(String tag){
        // With no map, every tag counts as enabled.
        if(switches==null||switches.get()==null){
            return true;
        }
        if(!switches.get().containsKey(tag)){
            return true;
        }
        return switches.get().get(tag);
    }

}
