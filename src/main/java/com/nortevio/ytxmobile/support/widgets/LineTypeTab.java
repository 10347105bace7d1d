/*
 * A tab made of a small status icon, hidden at first, followed by a bold label. The XML attribute
 * lineType supplies the data value and lineTypeShow the shown text. Each draw picks the text color
 * from the theme according to the selected state. The show* methods swap in an icon drawable and
 * record the matching IconState, and hideIcon goes back to NOMAL. Icon drawables are cached per
 * resource id through weak references, and MyShape paints a theme background with a selected band.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.util.DensityUtils;
import com.nortevio.ytxmobile.R;

import java.lang.ref.WeakReference;

public class LineTypeTab extends LinearLayout {
    private static final int byIcon = R.drawable.by_background;
    private static final int qkIcon = R.drawable.qk_background;
    private static final int tjIcon = R.drawable.tj_background;
    private static final int ykIcon = R.drawable.yk_background;


    /**
     * The icon width and height are in dp and are converted to pixels in initView; textSizeSp is
     * in sp.
     */
    private static int tjWidth = 15;
    private static int tjHeight = 15;
    private static int tjMarginTop = 1;
    private static int textSizeSp = 15;

    private String lineType;//库表数据字段
    private String LineTypeShow;//界面显示文字

    private Drawable background;
    private Drawable selectedBackground;

    private ImageView icon;
    TextView textView;

    /**
     * Starts as NOMAL, matching the icon being hidden at creation.
     */
    private IconState iconState = IconState.NOMAL;

    public IconState getIconState() {
        return iconState;
    }

    public LineTypeTab(Context context) {
        super(context);
        init(null, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
        initView();
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        // The TypedArray is recycled in finally, so it is released even if reading an attribute
        // throws.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, com.nortevio.chart.R.styleable.LineTypeTab, defStyle, 0);
        try {
            lineType = a.getString(R.styleable.LineTypeTab_lineType);
            LineTypeShow = a.getString(R.styleable.LineTypeTab_lineTypeShow);
        } finally {
            a.recycle();
        }
    }


    private void initView() {
        setOrientation(HORIZONTAL);
        // setPadding takes raw pixels, so this left inset does not scale with screen density.
        setPadding(20, 0, 0, 0);
        // The converted size is cast to int, which drops any fractional pixel.
        LinearLayout.LayoutParams layoutParams = new LayoutParams((int) DensityUtils.dp2px(getResources(), tjWidth), (int) DensityUtils.dp2px(getResources(), tjHeight));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        icon = new ImageView(getContext());
        icon.setLayoutParams(layoutParams);
        icon.setVisibility(GONE);

        addView(icon);

        textView = new TextView(getContext());
        LinearLayout.LayoutParams linearLayoutLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(linearLayoutLayoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(LineTypeShow);
        // The single-argument setTextSize treats the value as sp, so the label follows the user's
        // font scale.
        textView.setTextSize(textSizeSp);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(textView);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Color is chosen after the children have drawn in this pass, so a change of selected
        // state shows up on a later frame.
        switchTextColor();
    }

    private void switchTextColor() {
        if (isSelected()) {
            // The theme is read on every draw, so a theme switch takes effect without rebuilding
            // the tab.
            textView.setTextColor(ThemeConfig.themeConfig.lineType.selected_text_color);
        } else {
            textView.setTextColor(ThemeConfig.themeConfig.lineType.text_color);
        }
    }

    public String getLineType() {
        return lineType;
    }

    public void hideIcon() {
        icon.setVisibility(GONE);
        iconState = IconState.NOMAL;
    }

    public void showTj() {
        // Each show* call replaces whatever icon was shown before, so only the state of the last
        // call is kept.
        icon.setImageDrawable(getIcon(tjIcon));
        icon.setVisibility(VISIBLE);
        iconState = IconState.TJ;
    }

    public void showQk() {
        icon.setImageDrawable(getIcon(qkIcon));
        icon.setVisibility(VISIBLE);
        iconState = IconState.QK;
    }

    public void showYk() {
        icon.setImageDrawable(getIcon(ykIcon));
        icon.setVisibility(VISIBLE);
        iconState = IconState.YK;
    }

    public void showBy() {
        icon.setImageDrawable(getIcon(byIcon));
        icon.setVisibility(VISIBLE);
        iconState = IconState.BY;
    }

    /**
     * Weak references let a drawable be collected once no view uses it; a cleared entry is loaded
     * again and cached on its next request. The cache belongs to each tab, not to the class.
     */
    private SparseArray<WeakReference<Drawable>> drawableCache = new SparseArray<>();

    private Drawable getIcon(int iconId) {
        Drawable drawable;
        // The cached drawable is used only while the weak reference still holds it.
        if (drawableCache.get(iconId) != null && drawableCache.get(iconId).get() != null) {
            drawable = drawableCache.get(iconId).get();
        } else {
            drawable = getResources().getDrawable(iconId);
            drawableCache.put(iconId, new WeakReference<>(drawable));
        }
        return drawable;
    }

    /**
     * draw uses right and bottom as a size measured from the origin; left and top are stored but
     * not used for painting.
     */
    static class MyShape extends Shape {

        float left;
        float top;
        float right;
        float bottom;
        float selectOffset;
        int backgroundColor;
        int selectBackgroundColor;
        boolean isPortrait;

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setSelectBackgroundColor(int selectBackgroundColor) {
            this.selectBackgroundColor = selectBackgroundColor;
        }

        public void setIsPortrait(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }

        public MyShape(float left, float top, float right, float bottom, float selectOffset) {
            super();
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.selectOffset = selectOffset;

        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            //设置背景颜色
            paint.setColor(ThemeConfig.themeConfig.lineType.background);
            // The background fills the whole area from (0,0) to (right,bottom).
            canvas.drawRect(0, 0, right, bottom, paint);

            //设置选中颜色
            paint.setColor(ThemeConfig.themeConfig.lineType.selected_background);
            float py;
            // Portrait draws a band selectOffset high along the bottom edge; otherwise the band is
            // selectOffset wide along the right edge. Example: with right=100, bottom=40 and
            // selectOffset=4, portrait fills y 36 to 40, and otherwise x 96 to 100.
            if (isPortrait) {
                py = bottom - selectOffset;
                canvas.drawRect(0, py, right, bottom, paint);
            } else {
                float left = right - selectOffset;
                canvas.drawRect(left, 0, right, bottom, paint);
            }
        }
    }

    //IconState表示图标的状态 当前一共五种状态 默认(NOMAL)、QK、YK、BY、TJ
    public enum IconState {
        NOMAL, QK, YK, BY, TJ
    }
}
