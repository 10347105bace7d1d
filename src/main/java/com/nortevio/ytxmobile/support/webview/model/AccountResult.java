/*
 * Plain data holder for an account message: a type string plus a detail carrying a numeric code, a
 * login tag, a user and a list of accounts.
 */
package com.nortevio.ytxmobile.support.webview.model;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.data.User;
import com.nortevio.ytxmobile.support.utils.INoproguard;

import java.util.ArrayList;

public class AccountResult implements INoproguard {
    public String type;
    public Detail detail;

    public static class Detail implements INoproguard {
        public int code;
        public LoginInfoResult.Tag tag;
        public User user;
        public ArrayList<MultiAcc> multiAccs;

    }

}
