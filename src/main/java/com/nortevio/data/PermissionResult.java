/*
 * Carries a single permission flag.
 */
package com.nortevio.data;

public class PermissionResult {
    public boolean permission;
}
