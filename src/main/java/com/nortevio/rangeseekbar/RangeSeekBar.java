/*
 * Both thumbs are kept as fractions from 0 to 1 of the range, so changing the bounds keeps their
 * relative spot. toValue turns a fraction into a value of the bounds' type, and toScreen turns it
 * into an x position. A touch picks a thumb on press, moves it with each event and notifies on
 * release, and each thumb is clamped so that the min never passes the max. The track is inset by
 * half a thumb at each end, so a thumb centred on either end stays inside the view.
 */
package com.nortevio.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over [absoluteMinValue, absoluteMaxValue] with a min and a max thumb (or, with
 * singleThumb, only the max thumb). Values keep the number type of the bounds (Integer from the
 * layout attributes).
 */
public class RangeSeekBar<T extends Number> extends View {
    private static final int LINE_HEIGHT_DP = 2;
    private static final int THUMB_SIZE_DP = 20;

    /**
     * Bounds read from the layout are Integer whatever T is; other number types come in only
     * through setRangeValues.
     */
    private T absoluteMinValue;
    private T absoluteMaxValue;
    /**
     * Fractions in [0, 1]; normalizedMinValue stays at or below normalizedMaxValue while both
     * thumbs are in use.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private boolean singleThumb;
    /**
     * When false, the listener hears of changes only on release or cancel.
     */
    private boolean notifyWhileDragging;
    private int lineColor = 0xFFCCCCCC;
    private int activeColor = 0xFF3D7FE0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Drawable thumbNormal;
    private Drawable thumbPressed;
    private Drawable thumbDisabled;
    private int pressedThumb; // 0 none, 1 min, 2 max
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        // Bounds default to 0 and 100 when the layout sets none or the view is built in code.
        int min = 0;
        int max = 100;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            min = a.getInteger(R.styleable.RangeSeekBar_absoluteMinValue, min);
            max = a.getInteger(R.styleable.RangeSeekBar_absoluteMaxValue, max);
            singleThumb = a.getBoolean(R.styleable.RangeSeekBar_singleThumb, false);
            a.recycle();
        }
        absoluteMinValue = (T) Integer.valueOf(min);
        absoluteMaxValue = (T) Integer.valueOf(max);
        thumbNormal = ContextCompat.getDrawable(context, R.drawable.seek_thumb_normal);
        thumbPressed = ContextCompat.getDrawable(context, R.drawable.seek_thumb_pressed);
        thumbDisabled = ContextCompat.getDrawable(context, R.drawable.seek_thumb_disabled);
        setFocusable(true);
    }

    /**
     * Only the bounds change and the thumbs keep their fractions, so after 0..100 becomes 0..200 a
     * thumb that read 50 reads 100.
     */
    public void setRangeValues(T min, T max) {
        this.absoluteMinValue = min;
        this.absoluteMaxValue = max;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(T value) {
        // Clamped to [0, max fraction]: a value below the lower bound lands on 0, and one above
        // the max thumb lands on the max thumb.
        normalizedMinValue = Math.max(0d, Math.min(toNormalized(value), normalizedMaxValue));
        invalidate();
    }

    /**
     * Kept within the bounds (and not below the min thumb).
     */
    public void setSelectedMaxValue(T value) {
        // With a single thumb only the lower limit 0 applies, since there is no min thumb to stay
        // above.
        normalizedMaxValue = Math.min(1d, Math.max(toNormalized(value), singleThumb ? 0d : normalizedMinValue));
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setSeekBarLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width falls back to 200dp; otherwise the given size is taken, whether it
        // is exact or a maximum.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? dp(200) : MeasureSpec.getSize(widthMeasureSpec);
        // Tall enough for one thumb plus vertical padding, cut down to the given height under an
        // exact or at-most spec.
        int height = dp(THUMB_SIZE_DP) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float half = dp(LINE_HEIGHT_DP) / 2f;
        // The grey track spans the inset width. The same rect, keeping its vertical extent, is
        // then narrowed to the active part between the thumbs.
        rect.set(padding(), centerY - half, getWidth() - padding(), centerY + half);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        canvas.drawRect(rect, paint);
        // In single-thumb mode the active part runs from the left end to the max thumb.
        rect.left = singleThumb ? padding() : toScreen(normalizedMinValue);
        rect.right = toScreen(normalizedMaxValue);
        paint.setColor(activeColor);
        canvas.drawRect(rect, paint);
        if (!singleThumb) {
            drawThumb(canvas, toScreen(normalizedMinValue), pressedThumb == 1);
        }
        drawThumb(canvas, toScreen(normalizedMaxValue), pressedThumb == 2);
    }

    private void drawThumb(Canvas canvas, float x, boolean pressed) {
        // The disabled drawable wins over the pressed one, and a missing drawable leaves that
        // thumb undrawn.
        Drawable thumb = !isEnabled() ? thumbDisabled : pressed ? thumbPressed : thumbNormal;
        if (thumb == null) {
            return;
        }
        int size = dp(THUMB_SIZE_DP);
        int top = (getHeight() - size) / 2;
        thumb.setBounds((int) (x - size / 2f), top, (int) (x + size / 2f), top + size);
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The max thumb is taken in single-thumb mode, or when the touch is at least as
                // close to it, unless the min thumb sits at 1. In that case both thumbs overlap at
                // the right end, and the min thumb is taken so it can still be dragged left.
                // Example: with thumbs at x 100 and 300, a touch at 180 is 120 from the max and 80
                // from the min, so the min thumb moves.
                pressedThumb = singleThumb || Math.abs(event.getX() - toScreen(normalizedMaxValue))
                        <= Math.abs(event.getX() - toScreen(normalizedMinValue)) && normalizedMinValue < 1d ? 2 : 1;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != 0) {
                    trackTouch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != 0) {
                    // The release position is applied before the thumb is let go. With
                    // notifyWhileDragging, this tracking already notifies, so the listener hears
                    // the final values twice.
                    trackTouch(event);
                    pressedThumb = 0;
                    invalidate();
                    notifyListener();
                }
                break;
        }
        // Touches are consumed even when they miss both thumbs, since a press always takes one.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        // Positions outside the track clamp to 0 or 1, so dragging past an end pins the thumb
        // there.
        double value = toNormalized(event.getX());
        if (pressedThumb == 1) {
            normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue));
        } else {
            // The max thumb is held at or above the min thumb, except in single-thumb mode.
            normalizedMaxValue = Math.min(1d, Math.max(value, singleThumb ? 0d : normalizedMinValue));
        }
        invalidate();
        if (notifyWhileDragging) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double min = absoluteMinValue.doubleValue();
        // A linear map, rounded for Integer and Long: bounds 0..100 at 0.333 give 33.3, returned
        // as 33. Float and Double keep the fraction.
        double value = min + normalized * (absoluteMaxValue.doubleValue() - min);
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    private double toNormalized(T value) {
        double min = absoluteMinValue.doubleValue();
        double range = absoluteMaxValue.doubleValue() - min;
        // Equal bounds give 0 rather than a division by zero.
        return range == 0 ? 0d : (value.doubleValue() - min) / range;
    }

    private double toNormalized(float screenX) {
        float width = getWidth() - 2 * padding();
        // With the 20dp thumb at density 2, a 440px view has padding 20 and width 400, so x 120
        // gives (120 - 20) / 400 = 0.25. A view narrower than one thumb gives 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (screenX - padding()) / width));
    }

    private float toScreen(double normalized) {
        // Inverse of toNormalized(float): fraction 0 is the left inset and 1 is the right inset.
        return (float) (padding() + normalized * (getWidth() - 2 * padding()));
    }

    private float padding() {
        return dp(THUMB_SIZE_DP) / 2f;
    }

    private int dp(int dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    /**
     * Told when the selected values change (while dragging with setNotifyWhileDragging(true),
     * else when the thumb is released).
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
