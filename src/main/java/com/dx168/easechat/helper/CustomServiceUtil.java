/*
 * Static helpers that decide whether human customer service can be reached and that open the ways
 * to reach it. isDayAvailable and isWorkTime read the device's current time through Calendar in
 * the default time zone. isWeChatInstalled asks the package manager about the WeChat package, and
 * jump2Call and jump2Wechat start a dialer or the WeChat launcher from the given Activity. No
 * state is kept between calls.
 */
package com.dx168.easechat.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Calendar;

public class CustomServiceUtil {

    public static boolean isDayAvailable(){
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so only 2 to 6 (Monday to Friday)
        // return true.
        if (dayOfWeek > Calendar.SUNDAY && dayOfWeek < Calendar.SATURDAY) {
            return true;
        }
        return false;
    }

    public static boolean isWeChatInstalled(Context context) {
        boolean flag = false;
        try {
            // When the package is absent, getPackageInfo throws NameNotFoundException, and the
            // catch turns that into false.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.tencent.mm",
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }

    public static boolean isWorkTime(){
        final Calendar currentWorkDayStartTime = Calendar.getInstance();
        final Calendar currentWorkDayEndTime = Calendar.getInstance();

        // Only the hour of the start is set, so it keeps the minutes and seconds of the moment it
        // was created, while the end is pinned to 21:44:59.999 of the same day.
        currentWorkDayStartTime.set(Calendar.HOUR_OF_DAY, 9);
        currentWorkDayEndTime.set(Calendar.HOUR_OF_DAY, 21);
        currentWorkDayEndTime.set(Calendar.MINUTE, 44);
        currentWorkDayEndTime.set(Calendar.SECOND, 59);
        currentWorkDayEndTime.set(Calendar.MILLISECOND, 999);


        Calendar now = Calendar.getInstance();

        // 先用当前时间与上午的时间做比较,判断时间范围
        boolean isAfterStartTime = now.after(currentWorkDayStartTime);
        boolean isBeforeEndTime = now.before(currentWorkDayEndTime);
        // Both tests are strict, so at exactly 21:45:00.000 isBeforeEndTime is already false.
        return isAfterStartTime && isBeforeEndTime;
    }

    public static void jump2Call(Activity context) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the fixed number filled in and leaves placing the call
        // to the user.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100"));
        context.startActivity(intent);
    }

    /**
     * 启动微信
     */
    public static void jump2Wechat(Activity context) {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            // Any exception, such as no activity matching the component when WeChat is absent, is
            // swallowed and nothing is shown.
            context.startActivityForResult(intent, 0);
        } catch (Exception e) {

        }
    }
}
