/*
 * Runs a scrolling comment overlay on an IDanmakuView and feeds it live chat messages. setup must
 * run before addDanmaku: it stores the context and text size, builds the shared DanmakuContext
 * (style, speed, line limit, overlap map and a custom background stuffer), prepares the view with
 * an empty parser and starts the view from the prepared callback. addDanmaku turns a DanmakuChat
 * into a Spannable with a colored name and an optional tag badge, then queues it a little ahead of
 * the view's current time. The other public methods forward to the view behind null checks, and
 * release clears the view reference so later forwarding calls do nothing.
 */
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

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuManager {
    private IDanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private BaseDanmakuParser danmakuParser;
    /**
     * Pixel size read from resources in setup and copied onto every comment built by addDanmaku.
     */
    private int textSize;
    /**
     * Kept from setup for the gift string lookup and the padding conversion in buildSpannable; it
     * is null until setup runs.
     */
    private Context context;
    /**
     * Name color for chats whose isTeacher flag is false.
     */
    private int normalColor = Color.parseColor("#EB7D2E");
    /**
     * Name color for chats whose isTeacher flag is true.
     */
    private int teacherColor = Color.parseColor("#fff600");

    /**
     * The view may be null; each public method checks for that before touching it.
     */
    public DanmakuManager(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    /**
     * A null stream yields a parser whose parse() returns a new, empty Danmakus. Otherwise the stream is
     * loaded and handed to the parser.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                protected Danmakus createDanmakus() {
                    return new Danmakus();
                }

                @Override
                protected IDanmakus parse() {
                    return createDanmakus();
                }
            };
        }
        // A load failure is only printed, and parsing goes on with whatever data source the loader
        // holds afterwards.
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }

        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());

        return parser;

    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    /**
     * Must be called before addDanmaku, because danmakuContext and context are only assigned here.
     */
    public void setup(Context context) {
        this.context = context;
        textSize = context.getResources().getDimensionPixelSize(R.dimen.danmaku_text_size);

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Only the right-to-left scrolling type gets a line limit; other types have no entry in
        // this map.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Both the right-to-left scrolling type and the top-fixed type are given true; types not
        // in the map keep the library default.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        DanmakuBackgroundStyle backgroundDraw = new DanmakuBackgroundStyle();
        // Loads the radius, color and padding before the stuffer is handed to the context, so the
        // first measure and draw already use them.
        backgroundDraw.loadResources(context);
        danmakuContext = DanmakuContext.create();
        // 弹幕样式配置
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, new float[]{0.0f})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(backgroundDraw, null) // 设置背景色
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        // Without a view only the DanmakuContext is built, and danmakuParser stays null.
        if (danmakuView != null) {
            // setup passes null, so the view starts with an empty comment list and every comment
            // arrives through addDanmaku.
            danmakuParser = createParser(null);
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void prepared() {
                    // Playback starts from the prepared callback, so start runs only once the view
                    // reports it is ready.
                    danmakuView.start();
                }
            });
            // The callback is registered before prepare, so the prepared notification has a
            // receiver when it arrives.
            danmakuView.prepare(danmakuParser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);
            ((DanmakuView) danmakuView).setClickable(false);

        }
    }

    public void addDanmaku(DanmakuChat chat) {
        // Uses danmakuContext, so calling this before setup throws NullPointerException before any
        // of the checks below.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // A null chat, empty content or a released view drops the message without adding anything.
        if (danmaku == null || danmakuView == null || chat == null || TextUtils.isEmpty(chat.content)) {
            return;
        }
        // Messages containing the gift_content string are skipped, so gift notices never scroll
        // across the view.
        if (chat.content.contains(context.getString(R.string.gift_content))) {
            return;
        }
        //内容超过16个字符时截断并带上省略号
        danmaku.text = buildSpannable(chat);
        danmaku.priority = 0;
        danmaku.isLive = chat.isLive;
        // Scheduled 1200 after the view's current time, so the comment enters just after it is
        // queued.
        danmaku.time = danmakuView.getCurrentTime() + 1200;
        danmaku.textSize = textSize;
        // White covers every character without its own span, such as the content; the name and
        // badge carry their own colors.
        danmaku.textColor = Color.WHITE;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Builds the text as " name tag content ", so with no tag there are two spaces between name
     * and content; for nickname Ann and content hello the result is " Ann  hello ".
     */
    private Spannable buildSpannable(DanmakuChat chat) {
        String name = chat.nickname;
        String content = chat.content;
        // A 20-character message keeps its first 16 characters plus three dots, 19 in all.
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
        // The name follows the single leading space, so a non-empty name is found at index 1; Ann
        // spans indexes 1 to 4.
        int nameStartIndex = displayText.indexOf(name);
        int nameEndIndex = nameStartIndex + name.length();
        spannable.setSpan(new ForegroundColorSpan(color), nameStartIndex, nameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //tag
        if (!TextUtils.isEmpty(tagText)) {
            int tagStartIndex = displayText.indexOf(tagText);
            int tagEndIndex = tagStartIndex + tagText.length();
            //tag label
            int textColor = 0;
            // Any failure, including a null or malformed color string, leaves 0, which is
            // Color.TRANSPARENT, as the badge background.
            try {
                textColor = Color.parseColor(chat.tag.color);
            } catch (Exception e) {
            }
            RoundedBackgroundSpan tagSpan = new RoundedBackgroundSpan();
            tagSpan.setBackgroundColor(textColor);
            tagSpan.setTextColor(Color.WHITE);
            // Both paddings use the same converted value of 10.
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
        if (danmakuView != null) danmakuView.show();
    }

    public void pause() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public void resume() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.resume();
        }
    }

    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    /**
     * Draws a rounded rectangle behind each comment and draws no stroke; loadResources must run
     * before it measures or draws, since radius, color and padding start at 0.
     */
    private static class DanmakuBackgroundStyle extends SpannedCacheStuffer {
        /**
         * The Paint and RectF are reused on every drawBackground call rather than allocated per
         * comment.
         */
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

        /**
         * Left empty, so comments get no outline from this stuffer even though setup selects the
         * stroke style.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setColor(backgroundColor);
            // The top is inset by padding and the bottom by padding minus 6. For example, top 0, height
            // 60 and padding 8 give y from 8 to 58.
            rect.set(left, top + padding, left + danmaku.paintWidth, top + danmaku.paintHeight - padding + 6.0f);
            // The same cornerRadius is used for the x and y radii.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {

            // Assigned before super.measure so that call already sees the padding.
            danmaku.padding = padding;
            super.measure(danmaku, paint, fromWorkerThread);
        }
    }
}
