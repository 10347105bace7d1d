package com.nortevio.ytxmobile.me.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.CheckUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;

/**
 * Each check shows its own toast on failure, so callers only need the boolean result.
 */
public class FormValidator {


    /**
     * Null and empty both count as missing. The background and the enabled state always change
     * together.
     */
    public static void setButtonState(String first, String seconed, View btn){
        if(TextUtils.isEmpty(first) || TextUtils.isEmpty(seconed)){
            btn.setBackgroundResource(R.drawable.common_button_disable);
            btn.setEnabled(false);
        }else{
            btn.setBackgroundResource(R.drawable.common_button_enable);
            btn.setEnabled(true);
        }
    }

    public static void setButtonStateThreeFields(String first, String seconed,String three, View btn){
        if(TextUtils.isEmpty(first) || TextUtils.isEmpty(seconed) || TextUtils.isEmpty(three)){
            btn.setBackgroundResource(R.drawable.common_button_disable);
            btn.setEnabled(false);
        }else{
            btn.setBackgroundResource(R.drawable.common_button_enable);
            btn.setEnabled(true);
        }
    }

    /**
     * Shows the connection toast when offline; returns true only when connected.
     */
    private static boolean checkNetwork(Context context) {
        boolean netState = false;
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.connect_error));
        } else {
            netState = true;
        }
        return netState;
    }

    /**
     * Passes an empty tag, so a bad number never logs the "telephone_toast" event.
     */
    public static boolean checkPhone(Context context, String xPhone) {
        return checkPhone(context, xPhone, "");
    }

    /**
     * An empty number and a malformed number get different toasts. The statistics event fires only
     * for a malformed number with a non-empty tag.
     */
    public static boolean checkPhone(Context context, String xPhone, String statTag) {
        if (TextUtils.isEmpty(xPhone)) {
            ToastUtils.showToast(context, context.getString(R.string.enter_phone_number));
            return false;
        } else if (!CheckUtil.isMobileNum(xPhone)) {
            if (!TextUtils.isEmpty(statTag)) {
                StatisticsAgent.onEV(context, "telephone_toast");
            }
            ToastUtils.showToast(context, context.getString(R.string.enter_correct_phone_number));
            return false;
        }
        return true;
    }

    public static boolean validateRegister(Context context, String xPhone, String password, String verifyCode) {
        // The && chain short-circuits, so only the first failing check shows a toast. Network is
        // checked last, so the offline toast appears only once every field passes.
        return checkPhone(context, xPhone) && checkPassword(context, password) && checkVerifyCode(context, verifyCode) && checkNetwork(context);
    }

    private static boolean checkAccount(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(context, context.getString(R.string.account_can_not_empty));
            return false;
        }
        return true;
    }

    public static boolean validateAccountLogin(Context context, String account, String password) {
        return checkAccount(context, account) && checkPassword(context, password) && checkNetwork(context);
    }

    private static boolean checkPassword(Context context, String password) {
        // At least 6 characters are required; no upper limit is checked here.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showToast(context, context.getString(R.string.password_limit_tip));
            return false;
        }
        return true;
    }

    public static boolean validatePhoneVerify(Context context, String xPhone, String verifyCode) {
        return checkPhone(context, xPhone) && checkVerifyCode(context, verifyCode) && checkNetwork(context);
    }
    private static boolean checkVerifyCode(Context context, String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(context, context.getString(R.string.verify_code_can_not_empty));
            return false;
        }
        return true;
    }
}
