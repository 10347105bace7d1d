/*
 * Request parameter objects for price alert settings. The abstract base carries the device id and
 * a platform value. Three subclasses add the fields needed to add an alert for a sid with current
 * and target price, update those two prices, or switch the alert on or off with the current price.
 */
package com.nortevio.data;

/**
 * 价格预警设置用到的参数
 */
public abstract class WarningSettingParam {

    public String deviceId;
    /**
     * The initializer runs before each subclass constructor body, so every request sends APP
     * unless the field is reassigned later.
     */
    public String platform = "APP";

    public WarningSettingParam(String deviceId) {
        this.deviceId = deviceId;
    }

    public static class Add extends WarningSettingParam {
        public String sid;
        public double priceNow; // 当前价格
        public double priceTarget; // 目标价格

        public Add(String deviceId, String sid, double priceNow, double priceTarget) {
            super(deviceId);
            this.sid = sid;
            this.priceNow = priceNow;
            this.priceTarget = priceTarget;
        }
    }

    /**
     * Unlike Add, carries no sid, only the new current and target prices.
     */
    public static class Update extends WarningSettingParam {
        public double priceNow; // 当前价格
        public double priceTarget; // 目标价格

        public Update(String deviceId, double priceNow, double priceTarget) {
            super(deviceId);
            this.priceNow = priceNow;
            this.priceTarget = priceTarget;
        }
    }

    /**
     * Sends the current price with the on/off state and no target price.
     */
    public static class Switch extends WarningSettingParam {
        public double priceNow; // 当前价格

        public boolean isOpen; // 开关状态

        public Switch(String deviceId, double priceNow, boolean isOpen) {
            super(deviceId);
            this.priceNow = priceNow;
            this.isOpen = isOpen;
        }
    }
}
