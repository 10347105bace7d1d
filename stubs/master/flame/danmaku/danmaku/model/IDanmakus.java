/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry): IDanmakus, a collection of items ordered by time.
 */
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    /** The items, ordered by time. */
    List<BaseDanmaku> items();
}
