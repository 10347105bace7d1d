/*
 * A function name paired with a permission code; only codes 1 and 2 count as valid.
 */
package com.nortevio.data;

public class UserPermission {
    public String func;
    public int permission;

    public static boolean isValidPermission(int permission) {
        return permission == 1 || permission == 2;
    }
}
