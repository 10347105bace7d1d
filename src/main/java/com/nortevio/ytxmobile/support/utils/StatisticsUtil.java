/*
 * Builds a tracker user record from the current user's name, type and unique id, the login state
 * and the company id. Each is read through the application context.
 */
package com.nortevio.ytxmobile.support.utils;

import android.content.Context;

import com.nortevio.data.User;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tracker.Tracker;

public class StatisticsUtil {
    public static Tracker.UserInfo getUser(Context context) {
        User user = UserHelper.getInstance(context.getApplicationContext()).getUser();
        boolean isLogin = UserHelper.getInstance(context.getApplicationContext()).isLogin();
        int company = CompanyHelper.getCompanyId(context.getApplicationContext());
        // Calls methods on user directly, so UserHelper must return a non-null user. Whether
        // someone is logged in travels in the separate isLogin flag.
        return new Tracker.UserInfo(user.getUsername(), user.getUserType(), user.getCusUniqueId(), company, isLogin);
    }

}
