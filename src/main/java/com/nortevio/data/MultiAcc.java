package com.nortevio.data;

/**
 * One trade account of the user (a user may hold accounts in several markets).
 * accStatus: 0 registered, 1 opened, 2 active; defStatus 1 marks the default account.
 */
public class MultiAcc {
    public static final int STATUS_REGISTERED = 0;
    public static final int STATUS_OPENED = 1;
    public static final int STATUS_ACTIVE = 2;

    public String loginAcc;
    public LoginInfoResult.BusinessType businessType;
    public int accStatus;
    public int defStatus;
    public boolean bindCard;
    public String token;

    public LoginInfoResult.BusinessType getBusinessType() {
        return businessType;
    }

    public boolean isBindCard() {
        return bindCard;
    }

    public boolean isDefault() {
        return defStatus == 1;
    }

    public boolean isActive() {
        return accStatus == STATUS_ACTIVE;
    }

    public boolean isOpened() {
        return accStatus == STATUS_OPENED;
    }
}
