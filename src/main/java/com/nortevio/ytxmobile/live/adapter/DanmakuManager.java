package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.nortevio.tools.DensityUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.DanmakuChat;
import com.nortevio.ytxmobile.live.widgets.RoundedBackgroundSpan;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.b.b.l;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Sets up the danmaku view and feeds chat items into it. setup must run before addDanmaku, because
 * addDanmaku uses context, textSize and danmakuContext.
 */
public class DanmakuManager {
    private master.flame.danmaku.a.f_2 danmakuView;
    private master.flame.danmaku.b.b.a.c_2 danmakuContext;
    private master.flame.danmaku.b.c.a_2 danmakuParser;
    private int textSize;
    private Context context;
    private int normalColor = Color.parseColor("#EB7D2E");
    private int teacherColor = Color.parseColor("#fff600");

    public DanmakuManager(master.flame.danmaku.a.f_2 danmakuView) {
        this.danmakuView = danmakuView;
    }

    /**
     * A null stream yields a parser whose b() returns a new, empty e_2. Otherwise the stream is
     * loaded and handed to the parser.
     */
    private master.flame.danmaku.b.c.a_2 createParser(InputStream stream) {

        if (stream == null) {
            master.flame.danmaku.b.c.a_2 parser = new master.flame.danmaku.b.c.a_2() {

                protected master.flame.danmaku.b.b.a.e_2 createDanmakus() {
                    return new master.flame.danmaku.b.b.a.e_2();
                }

                @Override
                protected l b() {
                    return createDanmakus();
                }
            };
            return parser;
        }
        master.flame.danmaku.b.a.a_2 loader = master.flame.danmaku.b.a.a.c_2.a(master.flame.danmaku.b.a.a.c_2.a);
        try {
            loader.a(stream);
        } catch (master.flame.danmaku.b.a.b_2 e) {
            e.printStackTrace();
        }

        master.flame.danmaku.b.c.a_2 parser = new master.flame.danmaku.b.c.a.b_2();
        parser.a(loader.a());

        return parser;

    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.g();
        }
    }

    public void setup(Context context) {
        this.context = context;
        textSize = context.getResources().getDimensionPixelSize(R.dimen.danmaku_text_size);

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        DanmakuBackgroundStyle backgroundDraw = new DanmakuBackgroundStyle();
        backgroundDraw.loadResources(context);
        danmakuContext = master.flame.danmaku.b.b.a.c_2.a();
        // 弹幕样式配置
        danmakuContext.a(2, new float[]{0.0f})
                .a(false)
                .b(1.2f)
                .a(1.2f)
                .a(backgroundDraw, null) // 设置背景色
                .a(maxLinesPair)
                .b(overlappingEnablePair);

        // The view is cast to DanmakuView below, so any other implementation fails at that cast.
        if (danmakuView != null) {
            danmakuParser = createParser(null);
            danmakuView.setCallback(new master.flame.danmaku.a.c_2.a_2() {
                @Override
                public void a() {
                }

                @Override
                public void a(master.flame.danmaku.b.b.c_2 danmaku) {

                }

                @Override
                public void a(master.flame.danmaku.b.b.e_2 timer) {
                }

                @Override
                public void b() {
                    danmakuView.b();
                }
            });
            danmakuView.a(danmakuParser, danmakuContext);
            danmakuView.a(true);
            ((DanmakuView) danmakuView).setClickable(false);

        }
    }

    public void addDanmaku(DanmakuChat chat) {
        // The item is taken from danmakuContext before the null checks, so calling this before
        // setup fails.
        master.flame.danmaku.b.b.c_2 danmaku = danmakuContext.t.a(1);
        if (danmaku == null || danmakuView == null || chat == null || TextUtils.isEmpty(chat.content)) {
            return;
        }
        // Messages containing the gift text are never shown.
        if (chat.content.contains(context.getString(R.string.gift_content))) {
            return;
        }
        //内容超过16个字符时截断并带上省略号
        danmaku.b = buildSpannable(chat);
        danmaku.m = 0;
        danmaku.u = chat.isLive;
        // Placed 1200 ahead of the view's current time.
        danmaku.a = danmakuView.getCurrentTime() + 1200;
        danmaku.j = textSize;
        danmaku.e = Color.WHITE;
        danmakuView.a(danmaku);
    }

    /**
     * Produces " name tag content ". With no tag, two spaces separate name and content. The
     * nickname must be non-null, or indexOf and length fail. Content over 16 characters becomes
     * its first 16 plus "...", which is 19 characters.
     */
    private Spannable buildSpannable(DanmakuChat chat) {
        String name = chat.nickname;
        String content = chat.content;
        if (content.length() > 16) {
            content = content.substring(0, 16) + "...";
        }
        String tagText = "";
        if (chat.tag != null) {
            tagText = " " + chat.tag.icon + " " + chat.tag.text + " ";
        }
        String displayText = String.format(" %s %s %s ", name, tagText, content);
        int color = chat.isTeacher ? teacherColor : normalColor;
        Spannable spannable = new SpannableString(displayText);
        // The name starts at index 1. If it also occurs earlier, the first match is used.
        int nameStartIndex = displayText.indexOf(name);
        int nameEndIndex = nameStartIndex + name.length();
        spannable.setSpan(new ForegroundColorSpan(color), nameStartIndex, nameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //tag
        if (!TextUtils.isEmpty(tagText)) {
            int tagStartIndex = displayText.indexOf(tagText);
            int tagEndIndex = tagStartIndex + tagText.length();
            //tag label
            int textColor = 0;
            // A null or unparsable color leaves 0, which is transparent.
            try {
                textColor = Color.parseColor(chat.tag.color);
            } catch (Exception e) {
            }
            RoundedBackgroundSpan tagSpan = new RoundedBackgroundSpan();
            tagSpan.setBackgroundColor(textColor);
            tagSpan.setTextColor(Color.WHITE);
            tagSpan.setVerticalPadding(DensityUtil.convertPxToDp(context, 10));
            tagSpan.setBottomPadding(DensityUtil.convertPxToDp(context, 10));
            spannable.setSpan(tagSpan, tagStartIndex, tagEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //label font size
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            spannable.setSpan(sizeSpan, tagStartIndex, tagEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public void show() {
        if (danmakuView != null) danmakuView.f();
    }

    public void pause() {
        if (danmakuView != null && danmakuView.a()) {
            danmakuView.c();
        }
    }

    public void resume() {
        if (danmakuView != null && danmakuView.a()) {
            danmakuView.d();
        }
    }

    public void release() {
        if (danmakuView != null) {
            danmakuView.e();
            danmakuView = null;
        }
    }

    /**
     * Draws a rounded background behind each item.
     */
    private static class DanmakuBackgroundStyle extends master.flame.danmaku.b.b.a.j {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private int cornerRadius;
        private int backgroundColor;
        private int padding;

        public void loadResources(Context context) {
            cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.DANMU_RADIUS);
            backgroundColor = context.getResources().getColor(R.color.DANMU_BG_COLOR);
            padding = context.getResources().getDimensionPixelSize(R.dimen.DANMU_PADDING);
        }

        @Override
        public void a(master.flame.danmaku.b.b.c_2 danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

        }

        @Override
        public void a(master.flame.danmaku.b.b.c_2 danmaku, Canvas canvas, float left, float top) {
            paint.setColor(backgroundColor);
            // The top is inset by padding and the bottom by padding minus 6. For example, top 0, o
            // 60 and padding 8 give y from 8 to 58.
            rect.set(left, top + padding, left + danmaku.n, top + danmaku.o - padding + 6.0f);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void a(master.flame.danmaku.b.b.c_2 danmaku, TextPaint paint, boolean fromWorkerThread) {

            // Assigned before super.a so that call already sees the padding.
            danmaku.l = padding;
            super.a(danmaku, paint, fromWorkerThread);
        }
    }
}
