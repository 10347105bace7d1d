package com.nortevio.data;

import java.util.ArrayList;

/**
 * Answer of the account logins (password, fast login, switch business, by token): token, user,
 * the user's trade accounts and the user's tag.
 */
public class LoginInfoResult {
    public int code;
    public boolean success;
    public String msg;
    public String token;
    public User user;
    public ArrayList<MultiAcc> multiAccs;
    public Tag tag;

    public boolean isSuccess() {
        return success;
    }

    /**
     * The user's tag; frontTag picks the home page zone.
     */
    public static class Tag {
        public String frontTag;
    }

    /**
     * Market and business of a trade account.
     */
    public enum BusinessType {
        TT_B("T 市场"),
        YG_B("Y 市场"),
        YG_M("Y 微盘");

        public final String marketName;

        BusinessType(String marketName) {
            this.marketName = marketName;
        }
    }
}
