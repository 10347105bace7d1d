package com.nortevio.tools;

import android.text.TextUtils;

/**
 * Input checks.
 */
public class CheckUtil {

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobileNum(String number) {
        return !TextUtils.isEmpty(number) && number.matches("1\\d{10}");
    }
}
