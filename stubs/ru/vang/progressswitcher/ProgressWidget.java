/*
 * Stand-in for ProgressSwitcher's ProgressWidget (ru.vang.progressswitcher, not served by any registry): a FrameLayout
 * that switches between its content and three state views. The layout marks the state views with
 * android:tag="progress", "empty" and "error"; every other child is content.
 */
package ru.vang.progressswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Visibility is recomputed on every state change: content children show only in the CONTENT state
 * and each tagged view only in its own state; a state view the layout lacks is skipped, and
 * showing that state hides everything.
 */
public class ProgressWidget extends FrameLayout {

    private static final int CONTENT = 0;
    private static final int PROGRESS = 1;
    private static final int EMPTY = 2;
    private static final int ERROR = 3;

    private View progressView;
    private View emptyView;
    private View errorView;
    private final List<View> contentViews = new ArrayList<>();
    private int state = CONTENT;

    public ProgressWidget(Context context) {
        super(context);
    }

    public ProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if ("progress".equals(tag)) {
                progressView = child;
            } else if ("empty".equals(tag)) {
                emptyView = child;
            } else if ("error".equals(tag)) {
                errorView = child;
            } else {
                contentViews.add(child);
            }
        }
        switchTo(state);
    }

    private void switchTo(int newState) {
        state = newState;
        for (View content : contentViews) {
            content.setVisibility(newState == CONTENT ? VISIBLE : GONE);
        }
        if (progressView != null) {
            progressView.setVisibility(newState == PROGRESS ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(newState == EMPTY ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(newState == ERROR ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        switchTo(CONTENT);
    }

    public void showProgress() {
        switchTo(PROGRESS);
    }

    public void showEmpty() {
        switchTo(EMPTY);
    }

    public void showError() {
        switchTo(ERROR);
    }

    public boolean isProgressShown() {
        return state == PROGRESS;
    }

    public boolean isEmptyShown() {
        return state == EMPTY;
    }

    public boolean isErrorShown() {
        return state == ERROR;
    }

    /** Sets the text of the TextView with the given id in the empty view. */
    public void setEmptyText(CharSequence text, int textViewId) {
        View parent = emptyView != null ? emptyView : this;
        View view = parent.findViewById(textViewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
