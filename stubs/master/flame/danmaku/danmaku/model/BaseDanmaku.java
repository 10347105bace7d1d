/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry): BaseDanmaku, one comment item: its text,
 * type, show time, priority, text size and colour, padding and the size it measured to.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    /** Show time in milliseconds of the view's clock. */
    public long time;
    public CharSequence text;
    public int textColor;
    public float textSize = -1;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int type;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }
}
