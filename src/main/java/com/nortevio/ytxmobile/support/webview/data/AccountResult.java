/*
 * Gson target for the ytx:notification payload sent after an account is opened: a type string plus
 * a detail holding a result code, the user, the account list and a login tag, matching the JSON
 * sketched below.
 */
package com.nortevio.ytxmobile.support.webview.data;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.data.User;
import com.nortevio.ytxmobile.support.utils.INoproguard;

import java.util.ArrayList;

/**
 * 开通成功后，返回信息
 */

public class AccountResult implements INoproguard {

    /**
     * "type":"openaccountSuccess",
     * "detail":{
     * "code":1,
     * "user":{
     * ...
     * },
     * "multiAccs":[{
     * ...
     * }],
     * "tag":{
     * "frontTag":"myTag",
     * ...
     * }
     * }
     */

    public String type;
    public Detail detail;

    public static class Detail implements INoproguard{
        /**
         * YtxWebHandler treats only code 1 as success.
         */
        public int code;
        public User user;
        public ArrayList<MultiAcc> multiAccs;
        public LoginInfoResult.Tag tag;
    }
}
