/*
 * Shows an image view that flips a boolean checked flag on each click and displays one of two
 * drawables to match it. The flag starts from a layout attribute. The drawables come from
 * attributes or fall back to default checkbox images. Every change goes through updateImage, so
 * the picture and the flag stay in step. Only a click notifies the listener, and the flag is saved
 * beside the superclass state in a Bundle.
 */
package com.nortevio.ytxmobile.trade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.widget.listener.OnCheckStatusChangedListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/*
* 可以切换为选中状态和未选中状态
* */
public class CheckView extends ImageView implements View.OnClickListener {
    private boolean checked;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    OnCheckStatusChangedListener checkStatusListener;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because initView fills in only the drawables still null
        // after reading.
        readAttributes(context, attrs, defStyleAttr);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckView, defStyleAttr, 0);
        // Indices 0, 1 and 2 follow the attribute order in the CheckView styleable; an unset flag
        // reads false and unset drawables read null.
        checked = typedArray.getBoolean(0, false);
        checkedDrawable = typedArray.getDrawable(1);
        uncheckedDrawable = typedArray.getDrawable(2);
        typedArray.recycle();
    }

    private void initView() {
        if (checkedDrawable == null) {
            checkedDrawable = getResources().getDrawable(R.drawable.checkbox_checked);
        }
        if (uncheckedDrawable == null) {
            uncheckedDrawable = getResources().getDrawable(R.drawable.checkbox_unchecked);
        }
        // The view is its own click listener, so another setOnClickListener call would replace the
        // toggle.
        setOnClickListener(this);
        updateImage();
    }

    private void updateImage() {
        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }

    private void notifyStatusChanged() {
        if (checkStatusListener != null)
            checkStatusListener.onCheckStatusChanged(checked);
    }

    /**
     * Like setChecked, this redraws without notifying the listener.
     */
    public void applyChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The flag flips before the redraw and the notification, so a view that was unchecked
        // shows the checked drawable and passes true.
        checked = !checked;
        updateImage();
        notifyStatusChanged();
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState and hands the wrapped superclass state
        // back first.
        Bundle savedState = (Bundle) state;
        super.onRestoreInstanceState(savedState.getParcelable("state_parcelable"));
        checked = savedState.getBoolean("state_checked");
        updateImage();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_parcelable", super.onSaveInstanceState());
        bundle.putBoolean("state_checked", this.checked);
        return bundle;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    public void setOnCheckStatusChangedListener(OnCheckStatusChangedListener checkStatusListener) {
        this.checkStatusListener = checkStatusListener;
    }
}
