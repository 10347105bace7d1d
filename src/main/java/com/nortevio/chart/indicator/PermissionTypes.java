/*
 * Groups permission enums for indicators, phone binding, permission state and permission level;
 * SimplePermission, PhonePermission and PermissionLevel each carry an int code with -1 for EMPTY,
 * while PermissionState has no code.
 */
package com.nortevio.chart.indicator;

public final class PermissionTypes {
    /**
     * 指标权限
     */
    public enum SimplePermission {
        HasPermission(0),
        NoPermission(1),

        EMPTY(-1) //空
        ;
        SimplePermission(int code) {
            this.code = code;
        }

        private final int code;
    }

    /**
     * 手机权限
     */
    public enum PhonePermission {
        HasPermission(0),
        NoPermission(1),
        NoPhone(2),
        EMPTY(-1) //空
        ;
        PhonePermission(int code) {
            this.code = code;
        }

        private final int code;
    }

    /**
     * 具体权限状态
     */
    public enum PermissionState {
        HasPermission, // 有权限
        ForThirdPartyNoPhone, // 有第三方权限但是没有手机权限
        AfterTrial, // 试用之后
        ForGuest, // 游客
        AfterTrialTT, // 试用之后
        AfterDeposit, // 入金之后
    }

    /**
     * 权限等级
     */
    public enum PermissionLevel {
        HasPermission(0),
        ForGuest(1),
        ForUser(2),

        EMPTY(-1) //空
        ;

        PermissionLevel(int code) {
            this.code = code;
        }

        private final int code;
    }

}
