/*
 * Event carrying the id and the open state of one warning setting, copied when it is constructed.
 */
package com.nortevio.ytxmobile.home.warning;

import com.nortevio.data.WarningSetting;

/**
 * 切换某一条预警设置的开关状态
 */
public class SwitchWarningSettingStatusEvent {

    public Long id;

    public boolean isOpen;

    /**
     * A null warningSetting throws a NullPointerException here.
     */
    public SwitchWarningSettingStatusEvent(WarningSetting warningSetting) {
        this.id = warningSetting.getId();
        this.isOpen = warningSetting.isOpen;
    }
}
