package com.nortevio.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.data.User;
import com.nortevio.data.UserExtraInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: token, user, trade accounts, tag and login state, kept in the "user_info"
 * preferences so they outlive the process. getUser never returns null (a visitor gets an empty
 * User). Logged in means a token is stored.
 */
public class UserHelper {
    public static final String TOKEN = "token";
    public static final String SUCCESS = "success";
    /** The screen must stay off longer than this (ms) before the gesture lock is asked again. */
    public static final long GESTURE_DURATION = 5 * 60 * 1000L;
    public static boolean needShowGesture = true;

    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_EXTRA_INFO = "user_extra_info";
    private static final String KEY_MULTI_ACCS = "multi_accs";
    private static final String KEY_FRONT_TAG = "front_tag";
    private static final String KEY_NEED_RE_LOGIN = "need_re_login";

    private static UserHelper instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private UserHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UserHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new UserHelper(appContext);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public String getToken() {
        return preferences.getString(TOKEN, "");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isEaseChatLogin() {
        return isLogin() && !TextUtils.isEmpty(getUser().getUsername());
    }

    /**
     * Stores what a login answered: token, user, trade accounts and tag.
     */
    public void saveLoginInfo(LoginInfoResult result) {
        putString(TOKEN, result.token);
        putBoolean(SUCCESS, result.success);
        if (result.user != null) {
            saveUser(result.user);
        }
        saveMultiAccs(result.multiAccs);
        if (result.tag != null) {
            saveFrontTag(result.tag.frontTag);
        }
    }

    public void saveUser(User user) {
        preferences.edit().putString(KEY_USER, gson.toJson(user)).commit();
    }

    public User getUser() {
        String json = preferences.getString(KEY_USER, null);
        User user = TextUtils.isEmpty(json) ? null : gson.fromJson(json, User.class);
        return user == null ? new User() : user;
    }

    public int getUserType() {
        return getUser().getUserType();
    }

    public void saveUserExtraInfo(UserExtraInfoResult result) {
        preferences.edit().putString(KEY_USER_EXTRA_INFO, gson.toJson(result)).commit();
    }

    /**
     * What saveUserExtraInfo kept; an empty result when nothing is kept, as getUser does.
     */
    public UserExtraInfoResult getUserExtraInfo() {
        String json = preferences.getString(KEY_USER_EXTRA_INFO, null);
        UserExtraInfoResult result = TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserExtraInfoResult.class);
        return result == null ? new UserExtraInfoResult() : result;
    }

    public void saveMultiAccs(List<MultiAcc> multiAccs) {
        preferences.edit().putString(KEY_MULTI_ACCS, multiAccs == null ? null : gson.toJson(multiAccs)).commit();
    }

    public List<MultiAcc> getMultiAccs() {
        String json = preferences.getString(KEY_MULTI_ACCS, null);
        List<MultiAcc> accs = TextUtils.isEmpty(json) ? null
                : gson.<List<MultiAcc>>fromJson(json, new TypeToken<ArrayList<MultiAcc>>() {}.getType());
        return accs == null ? new ArrayList<MultiAcc>() : accs;
    }

    public boolean isMultiAcc() {
        return getMultiAccs().size() > 1;
    }

    /**
     * The account marked default, else the first one; null when the user has no trade account.
     */
    public MultiAcc getCurrentDefaultAcc() {
        List<MultiAcc> accs = getMultiAccs();
        for (MultiAcc acc : accs) {
            if (acc.isDefault()) {
                return acc;
            }
        }
        return accs.isEmpty() ? null : accs.get(0);
    }

    /**
     * The default account's market; TT_B (the app's own trade market) when there is no account, since the home
     * tab's quote categories are keyed by it for visitors too.
     */
    public LoginInfoResult.BusinessType getCurrentBusinessType() {
        MultiAcc acc = getCurrentDefaultAcc();
        return acc == null ? LoginInfoResult.BusinessType.TT_B : acc.getBusinessType();
    }

    public String getTradeAccount() {
        MultiAcc acc = getCurrentDefaultAcc();
        return acc == null || acc.loginAcc == null ? "" : acc.loginAcc;
    }

    /**
     * The default account is active (can trade).
     */
    public boolean isActiveAccount() {
        MultiAcc acc = getCurrentDefaultAcc();
        return isLogin() && acc != null && acc.isActive();
    }

    /**
     * The default account is opened but not yet active.
     */
    public boolean isOnlyOpenAccount() {
        MultiAcc acc = getCurrentDefaultAcc();
        return isLogin() && acc != null && acc.isOpened();
    }

    /**
     * Any of the user's accounts is active.
     */
    public boolean isActiveUserByAccount() {
        if (!isLogin()) {
            return false;
        }
        for (MultiAcc acc : getMultiAccs()) {
            if (acc.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registered, with no opened or active account.
     */
    public boolean isRegisterUserByAccount() {
        return getUserTypeAccount() == 1;
    }

    /**
     * User type by account: 0 visitor, 1 registered, 2 opened account, 3 active account.
     */
    public int getUserTypeAccount() {
        if (!isLogin()) {
            return 0;
        }
        if (isActiveUserByAccount()) {
            return 3;
        }
        for (MultiAcc acc : getMultiAccs()) {
            if (acc.isOpened()) {
                return 2;
            }
        }
        return 1;
    }

    public String getFrontTag() {
        return preferences.getString(KEY_FRONT_TAG, "");
    }

    public void saveFrontTag(String frontTag) {
        putString(KEY_FRONT_TAG, frontTag);
    }

    public boolean isNeedReLogin() {
        return preferences.getBoolean(KEY_NEED_RE_LOGIN, false);
    }

    public void setNeedReLogin(boolean needReLogin) {
        putBoolean(KEY_NEED_RE_LOGIN, needReLogin);
    }

    /**
     * Forgets the token, user, accounts and tag; the re-login flag stays.
     */
    public void logout() {
        preferences.edit()
                .remove(TOKEN)
                .remove(SUCCESS)
                .remove(KEY_USER)
                .remove(KEY_USER_EXTRA_INFO)
                .remove(KEY_MULTI_ACCS)
                .remove(KEY_FRONT_TAG)
                .commit();
    }
}
