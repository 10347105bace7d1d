/*
 * A vertical tab for a chart line type: an optional 15x15 dp icon above bold 15 sp text, with the
 * type code and the shown label read from XML. Callers pick one of four badge icons with the show
 * methods or call hideIcon, and each tab caches its drawables through weak references. On each
 * dispatchDraw the tab re-applies a background and a text colour that follow its selected state,
 * with ThemeConfig.themeConfig.lineType colours read when the background is drawn. The selected
 * background adds a stripe along the bottom in portrait and along the right edge otherwise.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.util.DensityUtils;

import java.lang.ref.WeakReference;

public class LineTypeTab extends LinearLayout {
    private static int iconWidthDp = 15;
    private static int iconHeightDp = 15;
    /**
     * Static, so it is shared by all tabs. Each tab's setupViews overwrites it from the current
     * orientation, and updateIconLayout uses whatever value it holds at that moment.
     */
    private static int iconMarginDp = 4;
    private static int textSizeSp = 15;

    private ImageView iconView;
    TextView textView;
    /**
     * Keyed by drawable resource id; this cache belongs to each tab, unlike the static fields
     * above.
     */
    private SparseArray<WeakReference<Drawable>> drawableCache = new SparseArray<>();

    private static final int tjIconRes = R.drawable.tj_background;
    private static final int qkIconRes = R.drawable.qk_background;
    private static final int ykIconRes = R.drawable.yk_background;
    private static final int byIconRes = R.drawable.by_background;

    /**
     * 线级别
     **/
    private String lineType;
    private String lineTypeShow;

    /**
     * 背景
     */
    protected Drawable selectedBackground;
    protected Drawable defaultBackground;


    public LineTypeTab(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private Drawable getCachedDrawable(int hintIconRes) {
        // A hit needs both a stored reference and a live drawable; a cleared reference falls
        // through to a fresh load that replaces the entry.
        if (drawableCache.get(hintIconRes) != null && drawableCache.get(hintIconRes).get() != null) {
            return drawableCache.get(hintIconRes).get();
        }
        Drawable result = getResources().getDrawable(hintIconRes);
        drawableCache.put(hintIconRes, new WeakReference<Drawable>(result));

        return result;
    }

    /**
     * Attributes are read before setupViews because setupViews puts lineTypeShow into the text
     * view.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        //初始化属性
        readAttributes(attrs, defStyle);
        //初始化View
        setupViews();
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LineTypeTab, defStyle, 0);
        try {
            lineType = a.getString(R.styleable.LineTypeTab_lineType);
            lineTypeShow = a.getString(R.styleable.LineTypeTab_lineTypeShow);
        } finally {
            a.recycle();
        }
    }

    private void setupViews() {
        this.setOrientation(VERTICAL);
        // The icon box is fixed at 15x15 dp; only its top margin depends on orientation.
        LayoutParams layoutParams = new LayoutParams((int) DensityUtils.dp2px(getResources(), iconWidthDp), (int) DensityUtils.dp2px(getResources(), iconHeightDp));
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gets an 8 dp top margin and portrait 4 dp; any other orientation keeps the
            // current static value.
            iconMarginDp = 8;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            iconMarginDp = 4;
        }
        layoutParams.setMargins(0, (int) DensityUtils.dp2px(getResources(), iconMarginDp), 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        iconView = new ImageView(getContext());
        iconView.setLayoutParams(layoutParams);
        // The icon starts hidden, so the text alone fills the tab until a show method runs.
        iconView.setVisibility(GONE);
        addView(iconView);

        textView = new TextView(getContext());
        // Height 0 with weight 1 gives the text all vertical space left after the icon and its
        // margin, e.g. a 60 px tab with a 15 px icon and a 4 px margin leaves 41 px for the text.
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        textLayoutParams.weight = 1;
        textLayoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textLayoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(lineTypeShow);
        textView.setTextSize(textSizeSp);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(textView);
    }

    private void updateTextColor() {
        if (isSelected()) {
            textView.setTextColor(ThemeConfig.themeConfig.lineType.selected_text_color);
        } else {
            textView.setTextColor(ThemeConfig.themeConfig.lineType.text_color);
        }
    }

    private void updateIconLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        // Re-applies the margin from the static value, which another tab's setupViews may have
        // changed since this tab was built.
        params.setMargins(0, (int) DensityUtils.dp2px(getResources(), iconMarginDp), 0, 0);
        iconView.setLayoutParams(params);
        // While the icon is shown, the text is pinned just under it instead of centred in the
        // remaining space.
        textView.setGravity(Gravity.TOP);
    }

    /**
     * Holds the tab's bounds and stripe width; draw works from the origin to right and bottom and
     * takes its colours from ThemeConfig at draw time.
     */
    static class BackgroundShape extends Shape {

        float left;
        float top;
        float right;
        float bottom;
        float stripeSize;
        int backgroundColor;
        int selectBackgroundColor;
        boolean portrait;

        public BackgroundShape(float left, float top, float right, float bottom, float stripeSize) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.stripeSize = stripeSize;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final Paint p = paint;
            p.setStyle(Paint.Style.FILL);
            p.setAntiAlias(true);
            p.setColor(ThemeConfig.themeConfig.lineType.background);

            canvas.drawRect(0, 0, right, bottom, p);

            p.setColor(ThemeConfig.themeConfig.lineType.selected_background);
            // Portrait draws the stripe across the bottom, otherwise down the right edge: with
            // right 200, bottom 80 and a stripe of 8, portrait covers y 72 to 80 and landscape
            // covers x 192 to 200.
            if (portrait) {
                canvas.drawRect(0, bottom - stripeSize, right, bottom, p);
            } else {
                canvas.drawRect(right - stripeSize, 0, right, bottom, p);
            }
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setSelectBackgroundColor(int selectBackgroundColor) {
            this.selectBackgroundColor = selectBackgroundColor;
        }

        public void setIsPortrait(boolean portrait) {
            this.portrait = portrait;
        }

    }

    protected void updateBackground() {
        if (isSelected()) {
            if (selectedBackground == null) {
                // Bounds, stripe width and orientation are captured when the selected background
                // is first built and reused unchanged after that, so a later resize or rotation of
                // this same view keeps the first values.
                boolean isPortrait = isPortrait();

                BackgroundShape shape = new BackgroundShape(getLeft(), getTop()
                        , getRight(), getBottom()
                        , DensityUtils.dp2px(getResources(), 4.0F));
                shape.setBackgroundColor(ThemeConfig.themeConfig.lineType.background);
                shape.setSelectBackgroundColor(ThemeConfig.themeConfig.lineType.selected_background);
                shape.setIsPortrait(isPortrait);
                selectedBackground = new ShapeDrawable(shape);
            }
            setBackgroundDrawable(selectedBackground);
        } else {
            if (defaultBackground == null) {
                // The normal background is only the fill, with no stripe.
                defaultBackground = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        final Paint p = paint;
                        p.setStyle(Paint.Style.FILL);
                        p.setAntiAlias(true);
                        p.setColor(ThemeConfig.themeConfig.lineType.background);

                        canvas.drawRect(0, 0, LineTypeTab.this.getRight(), LineTypeTab.this.getBottom(), p);
                    }
                });
            }

            setBackgroundDrawable(defaultBackground);
        }
    }

    protected boolean isPortrait() {
        // Any orientation other than portrait, including undefined, counts as not portrait and so
        // gets the right-edge stripe.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Both are refreshed on every draw, so the look follows isSelected as of each draw.
        updateBackground();
        updateTextColor();
    }

    public String getLineType() {
        return lineType;
    }

    public void hideIcon() {
        iconView.setVisibility(GONE);
    }

    /**
     * Each show method swaps the drawable and makes the icon visible, then re-applies the icon
     * margin and the top text gravity through updateIconLayout.
     */
    public void showBy() {
        iconView.setImageDrawable(getCachedDrawable(byIconRes));
        iconView.setVisibility(VISIBLE);
        updateIconLayout();
    }

    public void showQk() {
        iconView.setImageDrawable(getCachedDrawable(qkIconRes));
        iconView.setVisibility(VISIBLE);
        updateIconLayout();
    }

    public void showTj() {
        iconView.setImageDrawable(getCachedDrawable(tjIconRes));
        iconView.setVisibility(VISIBLE);
        updateIconLayout();
    }

    public void showYk() {
        iconView.setImageDrawable(getCachedDrawable(ykIconRes));
        iconView.setVisibility(VISIBLE);
        updateIconLayout();
    }

}
