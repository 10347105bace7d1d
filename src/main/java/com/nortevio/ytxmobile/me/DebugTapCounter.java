package com.nortevio.ytxmobile.me;

import android.content.Context;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.utils.PreferenceKey;

/**
 * Taps on a screen title: the fifth one turns the developer settings row of the Me tab on.
 */
final class DebugTapCounter {
    private static final int TAPS = 5;
    private int taps;

    void onTap(Context context) {
        if (++taps == TAPS) {
            SharedPreferenceUtil.saveBoolean(context, PreferenceKey.KEY_DEBUG_SETTING, true);
            ToastUtils.showToast(context, context.getString(R.string.debug_setting_opened));
        }
    }
}
