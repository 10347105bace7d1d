/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry): DanmakuLoaderFactory, the loader for a data
 * format by its tag.
 */
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    private DanmakuLoaderFactory() {
    }

    /** The loader for the tag, or null for a format that is not supported. */
    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return new BiliDanmakuLoader();
        }
        return null;
    }
}
