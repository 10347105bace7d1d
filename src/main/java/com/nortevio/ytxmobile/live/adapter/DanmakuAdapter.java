/*
 * Drives a live danmaku (scrolling comment) overlay. init builds the library context with a
 * rounded-background renderer, prepares the view with an empty parser and starts it once the view
 * reports it is prepared. addDanmaku then pushes each chat message as a right-to-left scrolling
 * item. Each item shows the nickname, an optional tag and possibly shortened text; the nickname is
 * colored by whether the sender is a teacher, and the tag is drawn smaller on a colored rounded
 * background. init must run before addDanmaku, because it sets the context and danmakuContext
 * those calls use.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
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

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuAdapter {

    public final static int TIME_BETWEEN_DANMU = 500;

    /**
     * Fills nickname, tag and text in that order, each padded by spaces; with no tag, nickname
     * "Ann" and text "hi" give " Ann  hi ".
     */
    private final String content_formatter = " %s %s %s ";
    /**
     * Pixel size read from the danmaku_text_size dimension in init; it stays zero until then.
     */
    private int textSize;
    private int nicknameColorOfCustomer = Color.parseColor("#EB7D2E");
    private int nicknameColorOfTeacher = Color.parseColor("#fff600");
    /**
     * Character count beyond which the message text is cut and given an ellipsis.
     */
    private int maxTextSize = 16;

    private Context context;
    private BaseDanmakuParser danmakuParser;
    private DanmakuContext danmakuContext;
    private IDanmakuView danmakuView;

    /**
     * Renderer for spanned danmaku that adds padding and a rounded background behind each item and
     * draws no outline.
     */
    private static class BackgroundCacheStuffer extends SpannedCacheStuffer {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF backgroundShape = new RectF();

        int backgroundPadding;
        // 圆角半径
        int radius;

        @ColorInt
        int backgroundColor;

        public void init(Context context) {
            radius = context.getResources().getDimensionPixelSize(R.dimen.DANMU_RADIUS);
            backgroundColor = context.getResources().getColor(R.color.DANMU_BG_COLOR);
            backgroundPadding = context.getResources().getDimensionPixelSize(R.dimen.DANMU_PADDING);
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Padding must be set before the base measure so the measured paint size includes it.
            danmaku.padding = backgroundPadding;
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setColor(backgroundColor);
            // The background is inset by the padding at the top and by the padding minus 6 px at
            // the bottom. For example, top 0, padding 4 and paintHeight 40 give a rectangle from 4
            // to 42.
            backgroundShape.set(
                    left,
                    top + backgroundPadding,
                    left + danmaku.paintWidth,
                    top + danmaku.paintHeight - backgroundPadding + 6);
            canvas.drawRoundRect(backgroundShape, radius, radius, paint);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }
    }

    public DanmakuAdapter(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    /**
     * A null stream gives a parser that yields no items; otherwise the stream is read with the
     * library's BILI loader and parser.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            // Bad data is only logged, and the parser is still built from whatever data source the
            // loader holds.
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;
    }

    public void hide() {
        if (null != danmakuView) {
            danmakuView.hide();
        }
    }

    public void show() {
        if (null != danmakuView) {
            danmakuView.show();
        }
    }

    public void addDanmaku(DanmakuChat chat) {
        // The item is created before the checks, and danmakuContext is set only by init, so init
        // must run first.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (null == danmaku || danmakuView == null || chat == null || TextUtils.isEmpty(chat.content)) {
            return;
        }

        if(chat.content.contains("[@送礼]")){ //过滤礼物弹幕
            return;
        }
        danmaku.text = trandformContent(chat);
        danmaku.priority = 0;
        danmaku.isLive = chat.isLive;
        // Scheduled 1200 ms ahead of the view's clock, so a view at 10000 ms shows the item at
        // 11200 ms.
        danmaku.time = danmakuView.getCurrentTime() + 1200;
        danmaku.textSize = textSize;
        // Every item uses white text at the size from init; nickname and tag colors come from
        // spans instead.
        danmaku.textColor = Color.WHITE;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Builds the styled text. For example, nickname "Ann", no tag and text "hello" format to " Ann
     * hello ", and the nickname span covers indexes 1 to 4.
     */
    private Spannable trandformContent(DanmakuChat chat) {
        String nickname = chat.nickname;
        String content = chat.content;
        // For example, a 20-character message keeps its first 16 characters followed by "...".
        if (content.length() > maxTextSize) {
            content = content.substring(0, maxTextSize) + "...";
        }
        String tag = "";
        if (chat.tag != null) {
            // The tag is padded with spaces so its background reaches past the icon and text.
            tag = " " + chat.tag.icon + " " + chat.tag.text + " ";
        }
        content = String.format(content_formatter, nickname, tag, content);

        int nicknameColor = chat.isTeacher ? nicknameColorOfTeacher : nicknameColorOfCustomer;
        Spannable spannable = new SpannableString(content);
        // The nickname follows the single leading space, so its first match is normally at index
        // 1.
        int startPosition = content.indexOf(nickname);
        int endPosition = startPosition + nickname.length();
        ForegroundColorSpan span = new ForegroundColorSpan(nicknameColor);
        spannable.setSpan(span, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(tag)) {
            int tagStartPosition = content.indexOf(tag);
            int tagEndPosition = tagStartPosition + tag.length();
            // Stays 0, a fully transparent color, when parsing the tag color throws.
            int color = 0;
            try {
                color = Color.parseColor(chat.tag.color);
            } catch (Exception e) {

            }
            RoundedBackgroundSpan backgroundSpan = new RoundedBackgroundSpan();
            backgroundSpan.setBackgroundColor(color);
            backgroundSpan.setTextColor(Color.WHITE);
            // The margins use the context stored by init.
            backgroundSpan.setMarginTop(DensityUtil.convertPxToDp(context, 10));
            backgroundSpan.setMarginBottom(DensityUtil.convertPxToDp(context, 10));
            spannable.setSpan(backgroundSpan, tagStartPosition, tagEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tag is drawn at 70% of the item's text size.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            spannable.setSpan(sizeSpan, tagStartPosition, tagEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Sets up style and rendering and stores the context; it must be called before any item is
     * added.
     */
    public void init(Context context) {
        this.context = context;
        textSize = context.getResources().getDimensionPixelSize(R.dimen.danmaku_text_size);

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // A true value here turns on overlap prevention for scrolling and top-fixed items.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        BackgroundCacheStuffer backgroundCacheStuffer = new BackgroundCacheStuffer();
        backgroundCacheStuffer.init(context);
        danmakuContext = DanmakuContext.create();
        // Stroke style with width 0, together with the empty drawStroke, means no outline is
        // drawn. Duplicate merging is off so repeated messages all show, and scroll speed and text
        // size are both scaled by 1.2.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 0.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(backgroundCacheStuffer, null) // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        // Without a view, only the context and style are built.
        if (null != danmakuView) {
            //加载弹幕数据
            danmakuParser = createParser(null);
            //设置弹幕监听事件
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Playback starts only after the view reports that it has prepared with the
                    // parser and context.
                    danmakuView.start();
                }
            });
            danmakuView.prepare(danmakuParser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);
            ((DanmakuView) danmakuView).setClickable(false);
        }
    }
}
