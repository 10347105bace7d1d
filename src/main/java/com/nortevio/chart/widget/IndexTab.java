/*
 * A TextView tab that carries an index type string and a settings flag, both read from XML, and
 * whose text colour and background follow its selected state. On every dispatchDraw it re-applies
 * the colour and one of two lazily built ShapeDrawables. Their shapes read
 * ThemeConfig.themeConfig.indexType when drawn, so theme colours are taken at draw time rather
 * than fixed when the drawable is created.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.util.DensityUtils;

public class IndexTab extends TextView {

    private String indexType;
    /**
     * Stays true unless the XML attribute or setEnableSetting turns it off.
     */
    private boolean enableSetting = true;
    /** 背景 **/
    private Drawable selectedBackground;
    private Drawable normalBackground;


    public IndexTab(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public IndexTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public IndexTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void updateBackground() {
        if (isSelected()) {
            if (selectedBackground == null) {
                // Built once, on the first draw while selected, and reused after that.
                selectedBackground = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        final Paint p = paint;
                        p.setStyle(Paint.Style.FILL);
                        p.setAntiAlias(true);
                        p.setColor(ThemeConfig.themeConfig.indexType.background);

                        // The whole tab is filled with the normal background first, so the
                        // selected look differs from the normal one only by the stripe.
                        canvas.drawRect(0, 0, IndexTab.this.getRight(), IndexTab.this.getBottom(), p);

                        p.setColor(ThemeConfig.themeConfig.indexType.selected_background);

                        // The stripe covers the last stripeHeight pixels above getBottom(); with a
                        // 6 px stripe and a bottom of 120 it spans 114 to 120.
                        float stripeHeight = DensityUtils.dp2px(IndexTab.this.getResources(), 3.0F);
                        canvas.drawRect(0, IndexTab.this.getBottom() - stripeHeight, IndexTab.this.getRight(), IndexTab.this.getBottom(), p);
                    }
                });
            }
            setBackgroundDrawable(selectedBackground);
        } else {
            if (normalBackground == null) {
                normalBackground = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        final Paint p = paint;
                        p.setStyle(Paint.Style.FILL);
                        p.setAntiAlias(true);
                        p.setColor(ThemeConfig.themeConfig.indexType.background);

                        canvas.drawRect(0, 0, IndexTab.this.getRight(), IndexTab.this.getBottom(), p);
                    }
                });
            }

            setBackgroundDrawable(normalBackground);
        }
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        readAttributes(attrs, defStyle);
    }

    private void updateTextColor() {
        if (isSelected()) {
            setTextColor(ThemeConfig.themeConfig.indexType.text_selected_color);
        } else {
            setTextColor(ThemeConfig.themeConfig.indexType.text_color);
        }
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // With null attrs, as from the one-argument constructor, both attributes fall back to
        // their defaults: indexType null and enableSetting true.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.IndexTab, defStyle, 0);

        try {
            indexType = a.getString(R.styleable.IndexTab_indexType);
            enableSetting = a.getBoolean(R.styleable.IndexTab_enableSetting, true);
        } finally {
            // Recycled in finally so the TypedArray is released even when a read throws.
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Colour and background are updated after the text has been drawn, so a change in
        // selection shows from a following draw on.
        super.dispatchDraw(canvas);
        updateTextColor();
        updateBackground();
    }

    public boolean isEnableSetting() {
        return enableSetting;
    }

    public void setEnableSetting(boolean enableSetting) {
        this.enableSetting = enableSetting;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

}
