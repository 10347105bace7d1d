/*
 * Keeps fragments and their tags in two parallel lists, in the order they were added, so one index
 * names the same entry in both. Each switch is a single transaction that adds the chosen fragment
 * on first use, or shows it, and hides every other added fragment. Fragments therefore stay alive
 * and keep their state between switches. currentIndex stays -1 until the first successful switch.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of several fragments in a container: all are added once (by tag) and the others are hidden.
 */
public class FragmentSwitcher {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    /**
     * -1 means no fragment has been shown yet.
     */
    private int currentIndex = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * A fragment already in the manager under the tag (after a restore) takes the place of the new one.
     */
    public void addFragment(Fragment fragment, String tag) {
        // Reusing the fragment found under the tag keeps it from being added a second time.
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        fragments.add(existing != null ? existing : fragment);
        tags.add(tag);
    }

    public void switchToFragment(int index) {
        // An index out of range, or the one already shown, does nothing.
        if (index < 0 || index >= fragments.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerId, fragment, tags.get(i));
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        currentIndex = index;
        // Does not throw when the state is already saved, though the change can then be lost when
        // the state is restored.
        transaction.commitAllowingStateLoss();
    }

    public Fragment getFragment(int index) {
        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
