/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry): DanmakuView. It keeps the items
 * it is given (from the parser at prepare() and from addDanmaku) and, once started, draws each from its show time on
 * its clock: scrolling items move right to left across the view in a few seconds (faster with the scroll speed
 * factor), top items stay centred as long; items take the lines in turn (up to the maximum lines for their type),
 * are drawn plainly by the context's cache stuffer, and are dropped when done.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    /** Time an item is on screen, at scroll speed factor 1. */
    private static final long DURATION = 3800;
    private static final long FRAME = 16;

    private final Danmakus danmakus = new Danmakus();
    private final Map<BaseDanmaku, Integer> lines = new IdentityHashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback callback;
    private DanmakuContext config = DanmakuContext.create();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private boolean drawingCache;
    private long startUptime;
    private long pausedAt;
    private long pausedTotal;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (config != null) {
            this.config = config;
        }
        if (parser != null) {
            parser.setConfig(this.config);
            // Parsing runs on the calling thread, before prepare() returns; the library parses on
            // its own drawing thread.
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) {
                for (BaseDanmaku item : parsed.items()) {
                    danmakus.addItem(item);
                }
            }
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && prepared) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis();
        pausedTotal = 0;
        postInvalidate();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        if (started && paused) {
            pausedTotal += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            postInvalidate();
        }
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        paused = false;
        danmakus.clear();
        lines.clear();
        handler.removeCallbacksAndMessages(null);
        postInvalidate();
    }

    @Override
    public void show() {
        shown = true;
        postInvalidate();
    }

    @Override
    public void hide() {
        shown = false;
        postInvalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item != null) {
            danmakus.addItem(item);
            postInvalidate();
        }
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        long now = paused ? pausedAt : SystemClock.uptimeMillis();
        return now - startUptime - pausedTotal;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // The flag is only stored and drawing never reads it; in the library it switches drawing
        // through cached bitmaps.
        drawingCache = enable;
    }

    /** The items kept (not yet shown or on screen), ordered by time. */
    public List<BaseDanmaku> getCurrentVisibleDanmakus() {
        // Unlike the library, which gives only the items now on screen.
        return danmakus.items();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        long duration = (long) (DURATION / Math.max(0.1f, config.scrollSpeedFactor));
        BaseCacheStuffer stuffer = config.cacheStuffer;
        boolean pending = false;
        for (BaseDanmaku item : danmakus.items()) {
            if (item.time > now) {
                pending = true;
                continue;
            }
            long elapsed = now - item.time;
            if (elapsed > duration) {
                danmakus.removeItem(item);
                lines.remove(item);
                continue;
            }
            pending = true;
            if (!item.isMeasured()) {
                if (item.textSize > 0) {
                    item.textSize = item.textSize * config.scaleTextSize;
                }
                stuffer.measure(item, paint, false);
            }
            Integer line = lines.get(item);
            if (line == null) {
                Integer max = config.maximumLines.get(item.getType());
                int count = max != null && max > 0 ? max
                        : Math.max(1, (int) (getHeight() / Math.max(1f, item.paintHeight)));
                // Lines are taken in turn, and the context's overlap and duplicate-merging
                // settings are never read, so items may overlap; the library keeps items apart
                // when overlapping is prevented and filters duplicates when asked.
                line = nextLine++ % count;
                lines.put(item, line);
                if (callback != null) {
                    callback.danmakuShown(item);
                }
            }
            float x;
            if (item.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
                x = getWidth() - (getWidth() + item.paintWidth) * elapsed / (float) duration;
            } else {
                x = (getWidth() - item.paintWidth) / 2f;
            }
            if (shown) {
                // The context's text style is never read, so shadow or stroke settings change
                // nothing here, unlike in the library.
                stuffer.drawDanmaku(item, canvas, x, line * item.paintHeight, paint);
            }
        }
        if (pending && !paused) {
            postInvalidateDelayed(FRAME);
        } else if (!pending && callback != null) {
            callback.drawingFinished();
        }
    }
}
