package com.nortevio.ytxmobile.live;

import com.nortevio.data.TeacherZoneAndLive;

/**
 * Wraps a TeacherZoneAndLive in a public, reassignable field.
 */
public class TeacherZoneHolder {

    public TeacherZoneAndLive teacherZone;

    public TeacherZoneHolder(TeacherZoneAndLive teacherZone) {
        this.teacherZone = teacherZone;
    }
}
