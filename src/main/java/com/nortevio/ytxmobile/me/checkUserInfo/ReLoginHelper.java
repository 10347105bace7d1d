/*
 * Schedules the daily logout check and shows the re-login prompt that follows it. Each
 * checkReLogin call first tries to register a repeating alarm that starts ClearUserService at
 * 05:00. It then reads the flag that ClearUserService sets. If the flag is set, it shows a dialog
 * that can't be cancelled, and its confirm button leads to the fast-login screen.
 */
package com.nortevio.ytxmobile.me.checkUserInfo;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Time;

import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.FastLoginActivity;

import org.joda.time.LocalTime;

public class ReLoginHelper {

    public static void checkReLogin(final Context context) {
        scheduleDailyCheck(context);
        // The flag is only set after ClearUserService forced a logout, so in most calls no dialog
        // is shown.
        if (UserHelper.getInstance(context).isNeedReLogin()) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.relogin_tip))
                    .setMessage(context.getString(R.string.relogin_message))
                    .setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The flag is cleared before navigating, so later calls won't prompt
                            // again for the same forced logout.
                            UserHelper.getInstance(context).setNeedReLogin(false);
                            context.startActivity(FastLoginActivity.buildIntent(context, "", ""));
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    private static void scheduleDailyCheck(Context context) {
        Time currentTime = new Time();
        currentTime.setToNow();
        // The alarm is registered only when the current hour is 0 to 4, so 05:00 today is still
        // ahead. For example, a call at 03:10 first fires at 05:00 and then every day. A call at
        // 09:00 schedules nothing.
        if(currentTime.hour < 5) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent checkIntent = createCheckIntent(context);
            LocalTime localTime = new LocalTime(5, 0, 0, 0);
            // Reusing the same PendingIntent makes AlarmManager replace an earlier alarm rather
            // than add another one.
            am.setRepeating(AlarmManager.RTC_WAKEUP, localTime.toDateTimeToday().getMillis(), AlarmManager.INTERVAL_DAY, checkIntent);
        }
    }

    private static PendingIntent createCheckIntent(Context context) {
        Intent intent = new Intent(context, ClearUserService.class);
        // Request code 4 with no flags gives the same PendingIntent on each call, which is what
        // lets the alarm be replaced.
        return PendingIntent.getService(context, 4, intent,
                0);
    }

}
