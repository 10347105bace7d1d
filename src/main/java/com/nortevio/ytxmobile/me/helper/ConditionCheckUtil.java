/*
 * Checks login and registration form input before a request is sent, showing a toast for the first
 * rule that fails and returning false. The combined checks chain field checks with short-circuit
 * &&, so only the first failing field's toast appears, and the network check runs last, only once
 * every field has passed. The updateConfirmBtn overloads are separate: they switch a button's
 * drawable and enabled state together, based only on whether fields are empty.
 */
package com.nortevio.ytxmobile.me.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CheckUtil;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;

public class ConditionCheckUtil {

    /**
     * Enables the button only when all three fields are non-empty. TextUtils.isEmpty treats null
     * and "" alike, so phone "13800000000", password "abc" and code "" leave it disabled.
     * Background and enabled state are always set together, so the look matches the behaviour.
     */
    public static void updateConfirmBtn(String registerPhone, String password, String securityCode, View button) {
        if (TextUtils.isEmpty(registerPhone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(securityCode)) {
            button.setBackgroundResource(R.drawable.common_button_disable);
            button.setEnabled(false);
        } else {
            button.setBackgroundResource(R.drawable.common_button_enable);
            button.setEnabled(true);
        }
    }

    /**
     * Same rule as the three-field overload, for forms that have no verification code.
     */
    public static void updateConfirmBtn(String registerPhone, String password, View button) {
        if (TextUtils.isEmpty(registerPhone) || TextUtils.isEmpty(password)) {
            button.setBackgroundResource(R.drawable.common_button_disable);
            button.setEnabled(false);
        } else {
            button.setBackgroundResource(R.drawable.common_button_enable);
            button.setEnabled(true);
        }
    }

    /**
     * Called only after the input checks pass, so the connectivity toast never hides an input
     * error.
     */
    private static boolean checkNetwork(Context context) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.connect_error));
            return false;
        }
        return true;
    }

    public static boolean checkPhoneNumber(Context context, String mobileNumber) {
        // An empty event type means a badly formatted number records no statistics event.
        return checkPhoneNumber(context, mobileNumber, "");
    }

    /**
     * An empty number and a badly formatted number each show their own toast. The format rule is
     * whatever CheckUtil.isMobileNum accepts.
     */
    public static boolean checkPhoneNumber(Context context, String mobileNumber, String eventType) {
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtils.showToast(context, context.getString(R.string.enter_phone_number));
        } else if (!CheckUtil.isMobileNum(mobileNumber)) {
            // The "telephone_toast" event is recorded only when the caller passes a non-empty
            // event type.
            if (!TextUtils.isEmpty(eventType)) {
                StatisticsAgent.onEV(context, "telephone_toast");
            }
            ToastUtils.showToast(context, context.getString(R.string.enter_correct_phone_number));
        } else {
            return true;
        }
        return false;
    }

    private static boolean checkAccount(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(context, context.getString(R.string.account_can_not_empty));
            return false;
        }
        return true;
    }

    private static boolean checkPassword(Context context, String password) {
        // Null or "" short-circuits before length() is called. "12345" is rejected and "123456"
        // passes, because the minimum length is 6.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showToast(context, context.getString(R.string.password_limit_tip));
            return false;
        }
        return true;
    }

    private static boolean checkVerifyCode(Context context, String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(context, context.getString(R.string.verify_code_can_not_empty));
        } else {
            return true;
        }
        return false;
    }

    public static boolean checkPhoneAndPass(Context context, String mobilenumber, String password) {
        // If the phone check fails, the password is not examined and its toast is not shown.
        if (checkPhoneNumber(context, mobilenumber) && checkPassword(context, password)) {
            return checkNetwork(context);
        }
        return false;
    }

    public static boolean checkAccountAndPass(Context context, String account, String password) {
        if (checkAccount(context, account) && checkPassword(context, password)) {
            return checkNetwork(context);
        }
        return false;
    }

    public static boolean checkPhoneAndCode(Context context, String mobilenumber, String verifyCode) {
        if (checkPhoneNumber(context, mobilenumber) && checkVerifyCode(context, verifyCode)) {
            return checkNetwork(context);
        }
        return false;
    }

    public static boolean checkPhoneAndPassAndCode(Context context, String mobilenumber, String password, String verifyCode) {
        // Checks run in the order phone, password, code, network. The first failure stops the
        // chain, so the user sees one toast at a time.
        if (checkPhoneNumber(context, mobilenumber) && checkPassword(context, password) && checkVerifyCode(context, verifyCode)) {
            return checkNetwork(context);
        }
        return false;
    }
}
