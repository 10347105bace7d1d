/*
 * Works out, for the current stock code, line type and index, what access step the user lacks, and
 * supplies the drawable resources for the matching prompt banner. setOnLineTypeChanged loads the
 * permission list for the code and line type, stores the index, and notifies every registered
 * PermissionObserver. getPermissionType then combines that list with the UserInfo singleton
 * (guest, phone bound, user type) to pick a PermissionType. getIndexBannerResMap turns that type
 * into resource ids.
 */
package com.nortevio.chart.indexsetting;

import android.database.Observable;

import com.nortevio.chart.R;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.index.IndexPermission;
import com.nortevio.chart.index.IndexPermissionRegistry;
import com.nortevio.chart.index.UserInfo;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexPermissionManager {

    private static final List<String> permissionCodes = Lists.newArrayList(
            "TJ",
            "QK");
    List<IndexPermission> indexPermissions;
    private String currentIndex;
    private String lineType;
    private PermissionObservable observable = new PermissionObservable();

    /**
     * The first entry with hasIndex set and a matching indexType decides: permissionOfUser 1 or 2
     * grants access, and any other value denies it. With no list, an empty list or no matching
     * entry, the index counts as permitted.
     */
    private boolean hasIndexPermission() {
        if (indexPermissions != null && indexPermissions.size() > 0) {
            for (IndexPermission permission : indexPermissions) {
                if (permission.hasIndex && permission.indexType.equals(currentIndex))
                    return permission.permissionOfUser == 2 || permission.permissionOfUser == 1;
            }
        }
        return true;
    }

    /**
     * Missing UserInfo or userType 0 both count as a guest.
     */
    private static boolean isGuest() {
        UserInfo userInfo = UserInfo.getInstance();
        return userInfo == null || userInfo.userType == 0;
    }

    /**
     * Guests are never treated as phone bound, which also keeps the second getInstance call from
     * running when there is no UserInfo.
     */
    private boolean isPhoneBound() {
        if (isGuest()) {
            return false;
        }
        return UserInfo.getInstance().hasPhone;
    }

    /**
     * userType 3 or above counts as advanced; the UserInfo instance is read without a null check.
     */
    private boolean isAdvancedUser() {
        return UserInfo.getInstance().userType >= 3;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 获取启动权限不足提示框的背景和按钮图片
     *
     * @return background_res: 背景图片； action1_res: 按钮1； action2_res: 按钮2
     */
    public Map<String, Integer> getIndexBannerResMap() {
        // Stays null for NONE and for any unhandled type, so callers must check for null.
        // APPLY_ALL_TJ_PERMISSION fills only two keys and has no action2_res.
        Map<String, Integer> indexToResMap = null;
        switch (getPermissionType()) {
            case LOGIN:
                indexToResMap = new HashMap<>();
                indexToResMap.put("background_res", R.drawable.banner_by_visitor);
                indexToResMap.put("action1_res", R.drawable.btn_login_register);
                indexToResMap.put("action2_res", R.drawable.btn_how_to_use);
                break;
            case BIND_PHONE:
                indexToResMap = new HashMap<>();
                // For QK, the banner depends on serverId: 1 selects one image and any other value
                // selects the other. Every other index gets the TJ registration banner.
                if ("QK".equals(currentIndex)) {
                    if (UserInfo.getInstance().serverId == 1) {
                        indexToResMap.put("background_res", R.drawable.banner_yk);
                    } else {
                        indexToResMap.put("background_res", R.drawable.banner_qiankun);
                    }
                } else {
                    indexToResMap.put("background_res", R.drawable.banner_taiji_reg);
                }
                indexToResMap.put("action1_res", R.drawable.btn_phone);
                indexToResMap.put("action2_res", R.drawable.btn_how_to_use);
                break;
            case BY_PERMISSION:
                indexToResMap = new HashMap<>();
                indexToResMap.put("background_res", R.drawable.banner_by);
                indexToResMap.put("action1_res", R.drawable.btn_connect_tougu);
                indexToResMap.put("action2_res", R.drawable.btn_how_to_use);
                break;
            case NONE:
                break;
            case QK_PERMISSION:
                indexToResMap = new HashMap<>();
                if (UserInfo.getInstance().serverId == 1) {
                    indexToResMap.put("background_res", R.drawable.banner_yk);
                } else {
                    indexToResMap.put("background_res", R.drawable.banner_qiankun);
                }
                indexToResMap.put("action1_res", R.drawable.btn_connect_tougu);
                indexToResMap.put("action2_res", R.drawable.btn_about_qiankun);
                break;
            case QKT_PERMISSION:
                indexToResMap = new HashMap<>();
                indexToResMap.put("background_res", R.drawable.banner_qiankuntu);
                indexToResMap.put("action1_res", R.drawable.btn_connect_tougu);
                indexToResMap.put("action2_res", R.drawable.btn_about_qiankun);
                break;
            case REGISTER_TJ:
                indexToResMap = new HashMap<>();
                indexToResMap.put("background_res", R.drawable.banner_taiji_reg);
                indexToResMap.put("action1_res", R.drawable.btn_reg);
                indexToResMap.put("action2_res", R.drawable.btn_how_to_use);
                break;
            case OPEN_ACCOUNT:
                indexToResMap = new HashMap<>();
                indexToResMap.put("background_res", R.drawable.bg_taiji_openacc);
                indexToResMap.put("action1_res", R.drawable.btn_openacc);
                indexToResMap.put("action2_res", R.drawable.btn_how_to_use);
                break;
            case APPLY_ALL_TJ_PERMISSION:
                indexToResMap = new HashMap<>();
                indexToResMap.put("background_res", R.drawable.banner_all_tj_permission);
                indexToResMap.put("action1_res", R.drawable.btn_apply_all_tj_permission);
                break;
            default:
                break;
        }
        return indexToResMap;
    }

    public String getLineType() {
        return lineType;
    }

    /**
     * The result depends on currentIndex. QK: a guest gets QK_PERMISSION; a signed-in user without
     * permission gets QK_PERMISSION if phone bound, or BIND_PHONE if not. TJ on k240m or k180m:
     * permitted gives NONE; otherwise an advanced user gets APPLY_ALL_TJ_PERMISSION and anyone
     * else gets OPEN_ACCOUNT. TJ on other line types: a guest gets REGISTER_TJ, and a user without
     * permission gets OPEN_ACCOUNT or BIND_PHONE depending on phone binding. QKT without
     * permission, or for a guest, gets QKT_PERMISSION. BY gives LOGIN for a guest or BY_PERMISSION
     * without permission. Everything else falls through to NONE.
     */
    public PermissionType getPermissionType() {
        if ("QK".equals(currentIndex)) {
            if (isGuest()) {
                return PermissionType.QK_PERMISSION;
            } else if (!hasIndexPermission()) {
                return isPhoneBound() ? PermissionType.QK_PERMISSION : PermissionType.BIND_PHONE;
            }
        } else if ("TJ".equals(currentIndex)) {
            LineType2 lineType2 = LineType2.getByValue(lineType);
            switch (lineType2) {
                case k240m:
                case k180m:
                    // On these two line types guest status is not checked, so a guest whose
                    // permission list has no matching TJ entry still gets NONE.
                    if (hasIndexPermission()) {
                        return PermissionType.NONE;
                    } else {
                        return isAdvancedUser() ? PermissionType.APPLY_ALL_TJ_PERMISSION : PermissionType.OPEN_ACCOUNT;
                    }
                default:
                    if (isGuest()) {
                        return PermissionType.REGISTER_TJ;
                    } else if (!hasIndexPermission()) {
                        return isPhoneBound() ? PermissionType.OPEN_ACCOUNT : PermissionType.BIND_PHONE;
                    }
                    // A signed-in TJ user who holds the permission leaves the switch here and gets
                    // NONE.
                    break;
            }
        } else if ("QKT".equals(currentIndex)) {
            if (isGuest() || !hasIndexPermission()) {
                return PermissionType.QKT_PERMISSION;
            }
        } else if ("BY".equals(currentIndex)) {
            if (isGuest()) {
                return PermissionType.LOGIN;
            } else if (!hasIndexPermission()) {
                return PermissionType.BY_PERMISSION;
            }
        }
        return PermissionType.NONE;
    }

    public void notifyIndexChanged() {
        observable.notifyChanged();
    }

    public void registerObserver(PermissionObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * The permission list and fields are updated before notifying, so observers that call
     * getPermissionType inside onChanged see the new code, line type and index.
     */
    public void setOnLineTypeChanged(String code, String lineType, String indexType) {
        indexPermissions = IndexPermissionRegistry.getIndexPermissions(code, lineType);
        this.lineType = lineType;
        this.currentIndex = indexType;
        notifyIndexChanged();
    }

    public enum PermissionType {
        QK_PERMISSION,      // 乾坤
        REGISTER_TJ,        // 注册查看太极
        BIND_PHONE,         // 绑定手机号
        OPEN_ACCOUNT,       // 开户
        QKT_PERMISSION,      //乾坤图
        LOGIN,              //登录
        BY_PERMISSION,
        APPLY_ALL_TJ_PERMISSION, //申请所有周期的太极权限
        NONE
    }

    /**
     * A base class with a no-op onChanged, so observers override only what they need.
     */
    public static abstract class PermissionObserver {

        /**
         * This method will be called when a
         * {@link PermissionObservable#notifyChanged()} is called.
         */
        public void onChanged() {
            // Do nothing
        }

    }

    private static class PermissionObservable extends Observable<PermissionObserver> {

        /**
         * Invokes {@link PermissionObserver#onChanged} on each observer,
         * starting with the last registered one.
         */
        public void notifyChanged() {
            // The loop holds the observer list's lock and goes from the last observer to the
            // first. If an observer unregisters itself inside onChanged, the observers not yet
            // called keep their indices and none are skipped.
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onChanged();
                }
            }
        }
    }
}
