/*
 * Carries a setting's id and open flag for the fragment to send upstream.
 */
package com.nortevio.ytxmobile.home.warning;

import com.nortevio.data.WarningSetting;

public class SwitchStatusEvent {
    public Long id;
    public boolean open;

    public SwitchStatusEvent(WarningSetting setting) {
        this.id = setting.getId();
        this.open = setting.isOpen;
    }
}
