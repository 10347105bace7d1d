/*
 * Collects the current user's name, type, unique id, company id and login flag into a
 * Tracker.UserInfo.
 */
package com.nortevio.ytxmobile.support.utils;

import android.content.Context;

import com.nortevio.data.User;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.Tracker;

public class TrackerUtils {

    public static Tracker.UserInfo getUserInfo(Context context){
        User user = UserHelper.getInstance(context.getApplicationContext()).getUser();
        // The login flag fills the isInvestor argument, the last of the five constructor
        // arguments.
        boolean isInvestor = UserHelper.getInstance(context.getApplicationContext()).isLogin();
        int companyId = CompanyHelper.getCompanyId(context.getApplicationContext());
        return new Tracker.UserInfo(user.getUsername(), UserHelper.getInstance(context.getApplicationContext()).getUserType(),user.getCusUniqueId(),companyId,isInvestor);
    }

}
