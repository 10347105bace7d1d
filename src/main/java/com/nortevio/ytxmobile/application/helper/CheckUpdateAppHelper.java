package com.nortevio.ytxmobile.application.helper;

import android.content.Context;

import com.nortevio.updateapp.UpdateAppManager;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.belromex.library.provider.Domain;

public class CheckUpdateAppHelper {
    /**
     * 检测升级App
     *
     * @param isManualUpdate 是否手动更新
     */
    public static void checkUpdate(Context context, boolean isManualUpdate) {
        String url = Domain.get(Domain.DomainType.JRY) + "jry-device/canUpdateApp.do";
        int companyId = ConfigUtils.getChannelId(context);
        // Called on every check, so the manager is re-initialised each time with the current
        // channel id, then given the check type before it checks with the manual flag.
        UpdateAppManager.getInstance().init(context, url, companyId, 10000900L, "10.9.0");
        UpdateAppManager.getInstance().setCheckType(Integer.valueOf(1));
        UpdateAppManager.getInstance().checkUpdate(isManualUpdate);
    }
}
