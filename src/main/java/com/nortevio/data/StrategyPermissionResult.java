/*
 * Wraps a Permission whose only member is an int permission value.
 */
package com.nortevio.data;

public class StrategyPermissionResult {

    public Permission permission;

    public class Permission {
        public int permission;
    }
}
