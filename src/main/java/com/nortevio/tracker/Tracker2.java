package com.nortevio.tracker;

/**
 * Who the statistics records are about: the device and the current user.
 */
public class Tracker2 {
    private static String deviceId = "";
    private static UserInfo user;

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setUser(UserInfo userInfo) {
        user = userInfo;
    }

    public static UserInfo getUser() {
        return user;
    }

    public static class UserInfo {
        public final String username;
        public final int userType;
        public final String cusUniqueId;
        public final int companyId;
        public final boolean isInvestor;

        public UserInfo(String username, int userType, String cusUniqueId, int companyId, boolean isInvestor) {
            this.username = username;
            this.userType = userType;
            this.cusUniqueId = cusUniqueId;
            this.companyId = companyId;
            this.isInvestor = isInvestor;
        }
    }
}
