package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

/**
 * The title bar of the screens: a left action (back by default), the title and a right action
 * (R.id.rl_right_action, holding a text that may be empty). Attributes: title, leftIcon, showLeftAction,
 * rightText, rightIcon.
 */
public class YtxTitle extends RelativeLayout {

    public interface OnActionClickListener {
        void onClickedLeftAction();

        void onClickedRightAction();
    }

    private final ImageView leftActionView;
    private final TextView titleView;
    private final LinearLayout rightActionLayout;
    private final TextView rightActionTextView;
    private OnActionClickListener onActionListener;

    public YtxTitle(Context context) {
        this(context, null);
    }

    public YtxTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YtxTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_ytx_title, this, true);
        if (getBackground() == null) {
            // the title's own colour, under its white texts, where the layout gives none
            setBackgroundResource(R.color.ytx_title_bg);
        }
        leftActionView = (ImageView) findViewById(R.id.iv_left_action);
        titleView = (TextView) findViewById(R.id.tv_ytx_title);
        rightActionLayout = (LinearLayout) findViewById(R.id.rl_right_action);
        rightActionTextView = (TextView) findViewById(R.id.tv_right_action);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YtxTitle);
        titleView.setText(a.getString(R.styleable.YtxTitle_title));
        Drawable leftIcon = a.getDrawable(R.styleable.YtxTitle_leftIcon);
        if (leftIcon != null) {
            leftActionView.setImageDrawable(leftIcon);
        }
        leftActionView.setVisibility(a.getBoolean(R.styleable.YtxTitle_showLeftAction, true) ? View.VISIBLE : View.GONE);
        String rightText = a.getString(R.styleable.YtxTitle_rightText);
        rightActionTextView.setText(rightText);
        Drawable rightIcon = a.getDrawable(R.styleable.YtxTitle_rightIcon);
        if (rightIcon != null) {
            rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
            rightActionTextView.setCompoundDrawables(rightIcon, null, null, null);
        }
        a.recycle();

        leftActionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onClickedLeftAction();
                }
            }
        });
        rightActionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onClickedRightAction();
                }
            }
        });
    }

    /**
     * A title whose layout gives it no height of its own (wrap_content) is a bar of the title's height: its
     * children fill its height, so it would otherwise take all the room its parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.ytx_title_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnActionListener(OnActionClickListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public TextView getRightActionTextView() {
        return rightActionTextView;
    }
}
