package com.nortevio.ytxmobile.application;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

/**
 * Base of the app's fragments: the title bar (R.id.ytx_title) with its left and right actions, the back key as
 * BaseActivity hands it on, and the soft keyboard.
 */
public class BaseFragment extends Fragment {

    private YtxTitle ytxTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle(view);
    }

    /**
     * Finds the title bar in the view and joins its actions to onLeftAction/onRightAction; a second call for the
     * same title changes nothing.
     */
    protected void initTitle(View view) {
        if (view == null) {
            return;
        }
        YtxTitle title = (YtxTitle) view.findViewById(R.id.ytx_title);
        if (title == null || title == ytxTitle) {
            return;
        }
        ytxTitle = title;
        title.setOnActionListener(new YtxTitle.OnActionClickListener() {
            @Override
            public void onClickedLeftAction() {
                hideKeyboard();
                onLeftAction();
            }

            @Override
            public void onClickedRightAction() {
                onRightAction();
            }
        });
        onTitleShown();
    }

    protected void onTitleShown() {
        // do nothing by default
    }

    /**
     * The left action goes back: the activity gets a back key, as from the device.
     */
    protected void onLeftAction() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    protected void onRightAction() {
        // do nothing by default
    }

    /**
     * Called by BaseActivity before the activity handles a key; true when the fragment consumed it.
     */
    public boolean consumeKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Called by BaseActivity on back; true when the fragment handled it and the activity stays.
     */
    public boolean exitActivity() {
        return false;
    }

    /**
     * Called by BaseActivity when the back stack changes above this fragment.
     */
    public void onVisibleChanged(boolean visible) {
        // do nothing by default
    }

    public String uniqueId() {
        return getClass().getName();
    }

    protected void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = getView();
        }
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void hideSoftInput() {
        hideKeyboard();
    }
}
