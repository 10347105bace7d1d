/*
 * Value holder that carries one TeacherZoneAndLive object in its public live field.
 */
package com.nortevio.ytxmobile.live;

import com.nortevio.data.TeacherZoneAndLive;

public class ExpertKyboardEvent {
    public TeacherZoneAndLive live;
    public ExpertKyboardEvent(TeacherZoneAndLive live){
        this.live = live;
    }
}
