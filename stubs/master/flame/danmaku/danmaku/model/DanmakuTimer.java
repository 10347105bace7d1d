/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry): DanmakuTimer, the view's clock.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public long update(long curr) {
        long d = curr - currMillisecond;
        currMillisecond = curr;
        return d;
    }
}
