/*
 * Holds the app's custom permission name as a string constant.
 */
package com.nortevio.ytxmobile;

public final class Manifest {
    public static final class permission {
        public static final String ytxmobile="getui.permission.GetuiService.com.nortevio.ytxmobile";
    }
}
