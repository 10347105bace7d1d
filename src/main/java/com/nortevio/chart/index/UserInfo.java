/*
 * Creates one shared instance the first time getInstance is called and returns that same mutable
 * object on every later call, so all callers read and write the same user fields.
 */
package com.nortevio.chart.index;

public class UserInfo {

    private UserInfo() {}

    public int serverId;
    public int userType;
    public String username;
    public boolean hasPhone;

    private static UserInfo instance;

    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }
}
