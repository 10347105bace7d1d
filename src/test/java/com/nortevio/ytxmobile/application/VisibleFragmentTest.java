/*
 * A Recorder fragment is added to a plain FragmentActivity and driven through transactions,
 * user-visible hints and the activity's pause. The test compares the exact sequence of callbacks
 * that VisibleFragment makes.
 */
package com.nortevio.ytxmobile.application;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The live page hangs its player on these calls: shown when resumed, not hidden and visible to the user, with
 * the first show and the first hide told once.
 */
@RunWith(RobolectricTestRunner.class)
public class VisibleFragmentTest {

    /**
     * Recorder logs each callback's name in call order, so the whole sequence can be compared as
     * one string.
     */
    public static class Recorder extends VisibleFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onFirstShow() {
            calls.add("firstShow");
        }

        @Override
        protected void onShow() {
            calls.add("show");
        }

        @Override
        protected void onFirstHide() {
            calls.add("firstHide");
        }

        @Override
        protected void onHide() {
            calls.add("hide");
        }
    }

    @Test
    public void showAndHideFollowTheScreenThePagerAndTheTransactions() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        Recorder fragment = new Recorder();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Added to a resumed activity, the fragment is shown at once, and the first show is
        // reported before the plain show.
        assertEquals("[firstShow, show]", fragment.calls.toString());

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        fragment.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        // Hiding gives firstHide then hide. The show transaction adds nothing because the
        // user-visible hint is false by then.
        assertEquals("[firstShow, show, firstHide, hide]", fragment.calls.toString());

        fragment.setUserVisibleHint(true);
        controller.pause();
        // The hint turning true while resumed and not hidden gives show, and the pause gives hide.
        // The first-time calls are not repeated.
        assertEquals("[firstShow, show, firstHide, hide, show, hide]", fragment.calls.toString());
    }
}
