package com.nortevio.ytxmobile.application;

import android.support.v4.app.Fragment;

/**
 * A fragment told when the user starts and stops seeing it: resumed, not hidden, shown by its pager, and its
 * parent visible too. onFirstShow/onFirstHide come once, the first time it is shown and hidden; onShow/onHide at
 * every change.
 */
public class VisibleFragment extends BaseFragment {

    private boolean visible;
    private boolean shownOnce;
    private boolean hiddenOnce;

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    public boolean isShownToUser() {
        return visible;
    }

    private boolean computeVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void updateVisibility() {
        boolean now = computeVisible();
        if (now == visible) {
            return;
        }
        visible = now;
        if (now) {
            if (!shownOnce) {
                shownOnce = true;
                onFirstShow();
            }
            onShow();
        } else {
            if (!hiddenOnce) {
                hiddenOnce = true;
                onFirstHide();
            }
            onHide();
        }
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected void onFirstShow() {
    }

    protected void onFirstHide() {
    }
}
