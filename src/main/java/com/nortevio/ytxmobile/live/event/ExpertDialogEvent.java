/*
 * Wraps one TeacherZoneAndLive value in a public field assigned by the constructor.
 */
package com.nortevio.ytxmobile.live.event;

import com.nortevio.data.TeacherZoneAndLive;

public class ExpertDialogEvent {
    public TeacherZoneAndLive live;
    public ExpertDialogEvent(TeacherZoneAndLive live){
        this.live = live;
    }
}
