/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry): SpannedCacheStuffer. Measures an item's text
 * (plus its padding on each side) and draws it plainly in the item's colour; the background and stroke are left to
 * subclasses.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        if (danmaku.textSize > 0) {
            paint.setTextSize(danmaku.textSize);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = (fm.descent - fm.ascent) + 2 * danmaku.padding;
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
            TextPaint paint) {
        paint.setColor(danmaku.textColor);
        if (danmaku.textSize > 0) {
            paint.setTextSize(danmaku.textSize);
        }
        canvas.drawText(lineText, left + danmaku.padding, top + danmaku.padding - paint.getFontMetrics().ascent,
                paint);
    }
}
