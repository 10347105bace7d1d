/*
 * Returns the telephony device id when READ_PHONE_STATE is available, and otherwise the copy that
 * saveDeviceId stored under dev_id.
 */
package com.nortevio.ytxmobile.support.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nortevio.tools.SharedPreferenceUtil;

public final class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // On API 23 and above, without the runtime permission, the stored value is used; it
        // defaults to an empty string when none was saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return SharedPreferenceUtil.getSharedPreference(context.getApplicationContext()).getString("dev_id", "");
        }
        return tm.getDeviceId();
    }

    public static void saveDeviceId(Context context, String id) {
        // Null or empty ids are ignored, so a stored id is never overwritten with nothing.
        if (!TextUtils.isEmpty(id)) {
            SharedPreferenceUtil.getSharedPreference(context.getApplicationContext()).edit()
                    .putString("dev_id", id)
                    .commit();
        }
    }
}
