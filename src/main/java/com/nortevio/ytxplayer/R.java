package com.nortevio.ytxplayer;

public final class R {
    public static final class drawable {
        public static final int mediacontroller_pause=0x7f0201b6;
        public static final int mediacontroller_play=0x7f0201b7;
        public static final int mediacontroller_to_landscape=0x7f0201b8;
        public static final int mediacontroller_to_portrait=0x7f0201b9;
        public static final int scrubber_control_disabled_holo=0x7f0201ec;
        public static final int scrubber_control_focused_holo=0x7f0201ed;
        public static final int scrubber_control_normal_holo=0x7f0201ee;
        public static final int scrubber_control_pressed_holo=0x7f0201ef;
        public static final int scrubber_control_selector_holo=0x7f0201f0;
        public static final int scrubber_primary_holo=0x7f0201f1;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f0201f2;
        public static final int scrubber_secondary_holo=0x7f0201f3;
    }
    public static final class id {
        public static final int mediacontroller_play_pause=0x7f0e03ee;
        public static final int mediacontroller_seekbar=0x7f0e03ef;
        public static final int mediacontroller_time_current=0x7f0e03f0;
        public static final int mediacontroller_time_total=0x7f0e03f2;
        public static final int mediacontroller_to_landscape=0x7f0e03f3;
        public static final int mediacontroller_to_portrait=0x7f0e03f4;
        public static final int time_divider=0x7f0e03f1;
    }
    public static final class layout {
        public static final int mediacontroller=0x7f03010e;
    }
    public static final class string {
        public static final int app_name=0x7f070086;
    }
    public static final class style {
        public static final int MediaController_SeekBar=0x7f0a00c7;
        public static final int MediaController_Text=0x7f0a00c8;
    }
}
