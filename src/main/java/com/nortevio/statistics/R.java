package com.nortevio.statistics;

public final class R {

    public static final class string {
        /**
         * string resource id
         */
        public static final int app_name = 0x7f070086;
    }
}
