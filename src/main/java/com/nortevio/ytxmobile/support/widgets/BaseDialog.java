/*
 * Base for template dialogs with an optional title and one or two text buttons. onCreate inserts
 * the subclass's content layout into a shared template, binds views and routes button clicks to
 * the subclass's left and right handlers. Title and button texts are kept in fields and pushed to
 * the views only in show(), after super.show() has run onCreate. show() also sets the window width
 * from the activity's display. The context must be an Activity, held weakly; if it has been
 * collected, show() still opens the dialog but skips sizing, texts and onAfterShow.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.ref.WeakReference;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private View titleContainer;
    private String title;

    protected String leftButtonText;
    protected String rightButtonText;

    protected TextView rightButton;
    protected TextView leftButton;

    private int sideMarginPx = 0;
    protected WeakReference<Activity> activityRef;

    public BaseDialog(Context activity) {
        // The margin is read in pixels and truncated, e.g. 24.6 becomes 24; only this constructor
        // sets default button texts, and the two-argument one leaves them null.
        this(activity, (int) activity.getResources().getDimension(R.dimen.dialog_default_marin));
        leftButtonText = activity.getString(R.string.go_to_look);
        rightButtonText = activity.getString(R.string.yep_i_know);
    }

    public BaseDialog(Context context, int sideMarginPx) {
        super(context, R.style.ExpertDialog);
        // The cast throws ClassCastException when the context is not an Activity.
        this.activityRef = new WeakReference<Activity>((Activity) context);
        this.sideMarginPx = sideMarginPx;
    }

    protected abstract int getContentLayoutId();

    protected abstract void onRightButtonClick(View view);

    protected void onAfterShow(){
    }

    protected abstract void onLeftButtonClick(View view);

    /**
     * Index 1 puts the content after the container's first child, so the template container needs
     * at least one child, or addView throws IndexOutOfBoundsException.
     */
    protected void initContentView() {
        setContentView(R.layout.dialog_base_template);
        LinearLayout container = (LinearLayout) findViewById(R.id.rl_container);
        View contentView = LayoutInflater.from(getContext()).inflate(getContentLayoutId(), container, false);
        container.addView(contentView, 1);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_left) {
            onLeftButtonClick(view);
        } else if (view.getId() == R.id.btn_right) {
            onRightButtonClick(view);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initContentView();
        // Runs after initContentView, so subclass fields bound by ButterKnife can come from the
        // inserted content layout.
        ButterKnife.inject(this);
        titleContainer = findViewById(R.id.rl_title_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
        // The left button may be absent from the layout; the right button is assumed present, or
        // the listener call throws NullPointerException.
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    /**
     * Stores the text only; it reaches the title view at the next show(). Dialog's
     * setTitle(CharSequence) is a separate overload.
     */
    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void show() {
        super.show();
        if (activityRef != null && activityRef.get() != null) {
            Display display = activityRef.get().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // sideMarginPx is taken from the width once, e.g. 1080 − 60 = 1020 px wide.
            lp.width = display.getWidth() - sideMarginPx;
            getWindow().setAttributes(lp);

            // A null or empty title hides the whole title container.
            if (TextUtils.isEmpty(title)) {
                titleContainer.setVisibility(View.GONE);
            } else {
                titleContainer.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            if (leftButton != null) {
                leftButton.setText(leftButtonText);
            }
            rightButton.setText(rightButtonText);

            // The hook runs last, after the width and all texts are applied.
            onAfterShow();
        }
    }
}
