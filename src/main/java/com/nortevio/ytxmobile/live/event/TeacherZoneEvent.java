/*
 * Event object that carries one TeacherZoneAndLive value, exposed as a public field for receivers.
 */
package com.nortevio.ytxmobile.live.event;

import com.nortevio.data.TeacherZoneAndLive;

public class TeacherZoneEvent {
    public TeacherZoneAndLive teacherZoneAndLive;

    public TeacherZoneEvent(TeacherZoneAndLive teacherZoneAndLive) {
        this.teacherZoneAndLive = teacherZoneAndLive;
    }
}
