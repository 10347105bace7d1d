/*
 * Base for the app's fragment-hosting activities. It routes back presses and title-bar actions
 * through the fragment shown in R.id.rl_fragment_content. It also starts the chat and app
 * background services on creation and reports pauses and page views to the statistics agent. Back
 * handling goes from handleBackPress to the current fragment, then either pops the back stack or
 * checks for a second press through BackPressExit. A back-stack listener tells the top fragment
 * whether it became visible through a pop. Activity starts and finishes run without transition
 * animations.
 */
package com.nortevio.ytxmobile.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.AppScreenUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.chat.ChatService;
import com.nortevio.ytxmobile.support.utils.YTXToastUtil;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class BaseActivity extends FragmentActivity {

    /**
     * Static, so it is shared by every instance of this class and its subclasses. trackResume
     * clears it and reports one "app_resume" page view.
     */
    protected static boolean fromBackground = false;
    protected BackPressExit backPressExit = new BackPressExit();

    protected boolean stoppedInBackground;
    private String pageName = getClass().getSimpleName();

    private int lastBackStackCount;

    /**
     * Subclasses return false to keep the background toast from showing when this activity stops
     * while the app is not in the foreground.
     */
    public boolean shouldReportOnStop() {
        return true;
    }

    /**
     * With one back-stack entry or none, the pop is queued, counted as done, and the activity is
     * closed. With more entries, the pop runs at once and its own result is returned; for example,
     * a count of 3 uses popBackStackImmediate, while a count of 1 queues the pop and calls
     * closeActivity. Any exception is logged and true is returned.
     */
    protected boolean popFragment() {
        boolean result = true;
        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            boolean popped;
            if (backStackEntryCount <= 1) {
                fm.popBackStack();
                popped = true;
            } else {
                popped = fm.popBackStackImmediate();
            }
            ft.commit();
            if (popped && backStackEntryCount <= 1) {
                closeActivity();
            }
            result = popped;
        } catch (Exception e) {
            AppLogger.error("BaseActivity", e);
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The top fragment sees every key event first, and normal dispatch, which reaches
        // onKeyDown, runs only if the fragment does not consume it.
        BaseFragment curFragment = currentFragment();
        if (curFragment != null && curFragment.consumeKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected void closeActivity() {
        finish();
    }

    protected BaseFragment currentFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Returns null when the container holds no fragment.
        return (BaseFragment) supportFragmentManager.findFragmentById(R.id.rl_fragment_content);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that no exit animation plays.
        disableTransition();
    }

    protected void handleBackPress() {
        // The keyboard is hidden first so it does not stay over the next screen.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        BaseFragment currentFragment = currentFragment();
        try {
            // With no fragment, the activity simply finishes. Otherwise the fragment's
            // exitActivity runs first, and a true result ends handling here. On false, a stack
            // deeper than one entry is popped. On the last entry, the activity exits only on a
            // second press within five seconds.
            if (currentFragment == null) {
                finish();
            } else {
                if (!currentFragment.exitActivity()) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        popFragment();
                    } else if (backPressExit.isSecondBackPress()) {
                        exitActivity();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void exitActivity() {
        finish();
    }

    protected void disableTransition() {
        overridePendingTransition(0, 0);
    }

    protected void onTitleSetup(){
        // do nothing by default
    }

    private void setupTitleBar() {
        final YtxTitle ytxTitle = (YtxTitle) findViewById(R.id.ytx_title);
        if (ytxTitle != null) {
            // onTitleSetup runs only when the layout contains the title view.
            onTitleSetup();
            ytxTitle.setOnActionListener(new YtxTitle.OnActionClickListener() {
                @Override
                public void onClickedLeftAction() {
                    hideKeyboard();
                    BaseActivity.this.onTitleLeftAction();
                }

                @Override
                public void onClickedRightAction() {
                    BaseActivity.this.onTitleRightAction();
                }
            });
        }
    }

    protected void onTitleLeftAction() {
        handleBackPress();
    }
    protected void onTitleRightAction(){
        // do nothing by default
    }

    protected void showFragment(BaseFragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.rl_fragment_content, fragment);
        // The fragment's uniqueId names the back-stack entry.
        transaction.addToBackStack(fragment.uniqueId());
        transaction.commit();
    }

    protected void injectViews() {
        ButterKnife.inject(this);
    }

    protected void startBackgroundServices() {
        // Each start is wrapped on its own, so a failure to start the chat service does not
        // prevent YTXService from starting.
        try {
            startService(new Intent(this, ChatService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            startService(new Intent(this, YTXService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        startBackgroundServices();
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                BaseFragment currentFragment = currentFragment();
                if (currentFragment != null) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
                    // A drop in the count means a pop has brought this fragment back, so it is
                    // told it is visible; a push or an equal count reports false. For example,
                    // going from 3 entries to 2 gives true, and 2 to 3 gives false. The count is
                    // stored only when a fragment is present.
                    boolean isFragmentVisible = backStackEntryCount < lastBackStackCount;
                    currentFragment.onVisibleChanged(isFragmentVisible);
                    lastBackStackCount = backStackEntryCount;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is consumed here so the default handling never runs; handleBackPress decides
            // instead.
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPause();
    }

    private void trackPause() {
        StatisticsAgent.onPause(this, pageName);
        StatisticsAgent.onPV(this, "app_onpause");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MessageProxy.getInstance().init(getApplicationContext(), "10.9.0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackResume();
    }

    private void trackResume() {
        StatisticsAgent.onResume(this, pageName);
        if (fromBackground) {
            fromBackground = false;
            StatisticsAgent.onPV(this, "app_resume");
        }
        if (stoppedInBackground) {
            stoppedInBackground = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that leaves the app out of the foreground marks stoppedInBackground and may
        // show the toast.
        if (!AppScreenUtils.isAppOnForeground(getApplicationContext())) {
            stoppedInBackground = true;
            if (shouldReportOnStop()) {
                YTXToastUtil.showBackgroundToast(this);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are injected and the title bar is wired right after the layout is set, because
        // both look up views that exist only once it is inflated.
        injectViews();
        setupTitleBar();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Runs after super.startActivity so the new activity opens without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Asks for a second back press within five seconds before leaving.
     */
    public class BackPressExit {
        /**
         * Zero means no first press is pending.
         */
        private long lastBackPressTime ;

        public boolean isSecondBackPress() {
            long currTime = System.currentTimeMillis();
            boolean result;
            // The currTime > lastBackPressTime test rejects a clock that moved backwards. Example:
            // a first press at 1,000 ms stores 1,000 and shows the exit toast. A press at 3,500 ms
            // is 2,500 ms later, so it returns true and resets the time to zero. A press at 7,000
            // ms instead would be 6,000 ms later, so it shows the toast again and becomes the new
            // first press.
            if (lastBackPressTime != 0 && currTime > lastBackPressTime && (currTime - lastBackPressTime) < 5000) {
                result = true;
                lastBackPressTime = 0;
            } else {
                lastBackPressTime = currTime;
                ToastUtils.showToast(BaseActivity.this, getString(R.string.exit));
                result = false;
            }
            return result;
        }
    }
}
