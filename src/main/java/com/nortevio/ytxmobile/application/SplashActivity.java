/*
 * Chooses the first-run guide or the splash animation from the stored "openCount" (0 means a first
 * run), and both paths end in startMain. The splash path waits for its animation to end, then
 * SPLASH_HOLD_MS more; the guide path waits for LastGuideFragment's button. startMain runs once at
 * most, copies this activity's extras onto the MainActivity intent so a push still reaches
 * MainActivity's navigation, and finishes the splash.
 */
package com.nortevio.ytxmobile.application;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.splash.GuideFragment;
import com.nortevio.ytxmobile.application.splash.LastGuideFragment;
import com.nortevio.ytxmobile.application.splash.SplashLayout;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;

/**
 * The launcher: counts the open, shows the guide on the first run and the splash animation on the others, then
 * opens MainActivity with the extras it was started with (a push's notification extras go on that way).
 */
public class SplashActivity extends BaseActivity implements LastGuideFragment.OnGuideFinishListener {

    /** Pause after the splash animation before the main screen opens. */
    private static final long SPLASH_HOLD_MS = 500;

    long channel;

    private final Handler handler = new Handler();
    private SplashLayout splashLayout;
    /**
     * Set by the first startMain so the guide button and the delayed runnable cannot both open the
     * main screen.
     */
    private boolean mainStarted;

    private final Runnable startMainRunnable = new Runnable() {
        @Override
        public void run() {
            startMain();
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        channel = ConfigUtils.getChannelId(this);
        // Read synchronously here, before the OpenCountRunnable posted next can run on a later
        // pass of the message loop.
        boolean firstRun = SharedPreferenceUtil.getSharedPreference(this).getLong("openCount", 0) == 0;
        handler.post(new OpenCountRunnable(this));
        if (firstRun) {
            showGuide();
        } else {
            showSplash();
        }
    }

    private void showGuide() {
        setContentView(R.layout.activity_splash);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_fragment_content, new GuideFragment());
        transaction.commit();
    }

    private void showSplash() {
        splashLayout = new SplashLayout(this);
        setContentView(splashLayout);
        // Deferred to the view's queue so the animation starts once the layout is attached to the
        // window.
        splashLayout.post(new Runnable() {
            @Override
            public void run() {
                splashLayout.playSplashAnimation(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The runnable is a field so onDestroy can remove the same object if the
                        // splash goes away during the hold.
                        handler.postDelayed(startMainRunnable, SPLASH_HOLD_MS);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    @Override
    public void onGuideFinished() {
        startMain();
    }

    private void startMain() {
        // A splash the user has already left, and so is finishing, never opens the main screen.
        if (mainStarted || isFinishing()) {
            return;
        }
        mainStarted = true;
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending start so a destroyed splash cannot open the main screen later.
        handler.removeCallbacks(startMainRunnable);
        if (splashLayout != null) {
            splashLayout.stopAnimations();
        }
        super.onDestroy();
    }
}
