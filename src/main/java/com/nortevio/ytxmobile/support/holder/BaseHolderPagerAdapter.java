/*
 * Keeps each page's fragment in a map under the key "code#position", built from its ValueHolder,
 * and ViewPager drives it in the usual order: startUpdate, instantiateItem and destroyItem,
 * setPrimaryItem, finishUpdate. Adds and removes gather in one transaction, begun on demand and
 * committed in finishUpdate. getItemPosition compares a fragment's key with the current holders'
 * keys, so after notifyDataSetChanged a page keeps its fragment only while its holder's code and
 * position stay the same. Saved states live only in a map in this object; saveState hands nothing
 * to the pager.
 */
package com.nortevio.ytxmobile.support.holder;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment pager over ValueHolders: each page is known by its holder's code and position, so a page whose
 * holder was replaced (a new code) is made again, while the others keep their fragments. A page leaving the
 * window keeps its saved state for its return when its holder is enabled.
 */
public abstract class BaseHolderPagerAdapter<V> extends PagerAdapter {

    /**
     * Shared by every adapter and handed out under a class lock, so codes from getCode and owners
     * from different adapters come from one sequence.
     */
    private static int nextId = 1;

    protected final List<ValueHolder<V>> holders = new ArrayList<>();

    private final FragmentManager fragmentManager;
    private final int owner = generateId();
    private final Map<String, Fragment> fragments = new HashMap<>();
    private final Map<String, Fragment.SavedState> savedStates = new HashMap<>();
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public BaseHolderPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** A code no other holder has. */
    protected static synchronized int generateId() {
        return nextId++;
    }

    /** A fresh code, for holders that replace the ones before. */
    protected int getCode() {
        return generateId();
    }

    /** The adapter's own code, the same for every call: holders under it keep their pages by position. */
    protected int getOwner() {
        return owner;
    }

    public V getValue(int position) {
        return holders.get(position).value;
    }

    public abstract Fragment createFragment(int position);

    /**
     * E.g. a holder with code 7 at position 2 gives "7#2". A new holder there with code 9 gives
     * "9#2", which matches no stored fragment.
     */
    private String keyOf(int position) {
        return holders.get(position).code + "#" + position;
    }

    /**
     * Searches the live fragments by identity. It returns null once the fragment has been dropped
     * from the map, or if it was never made here.
     */
    private String keyOf(Object fragment) {
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            if (entry.getValue() == fragment) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String key = keyOf(position);
        Fragment fragment = fragments.get(key);
        // An existing fragment is returned without starting a transaction.
        if (fragment != null) {
            return fragment;
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        fragment = createFragment(position);
        Fragment.SavedState state = savedStates.get(key);
        // The state is reused only for the same key, so a replaced holder (new code) never gets
        // the old page's state. Even the same key gets none while its holder is disabled.
        if (state != null && holders.get(position).enabled) {
            fragment.setInitialSavedState(state);
        }
        // A new page starts with menu and user-visible hint off; setPrimaryItem turns them on for
        // the current page only.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.put(key, fragment);
        transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        String key = keyOf(object);
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (key != null) {
            fragments.remove(key);
            // saveFragmentInstanceState needs a fragment attached to the manager, so a state is
            // kept only while the fragment is added.
            if (fragment.isAdded()) {
                savedStates.put(key, fragmentManager.saveFragmentInstanceState(fragment));
            }
        }
        // The fragment is removed even when its key was not found.
        transaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitNowAllowingStateLoss applies the changes at once and does not fail after the
            // host saved its state. The transaction is then cleared so the next update begins a
            // new one.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        String key = keyOf(object);
        // E.g. the fragment under "7#2" stays at 2 while holder 2 still has code 7. If that holder
        // shifted to position 3, "7#3" no longer matches and the page is rebuilt too.
        for (int i = 0; key != null && i < holders.size(); i++) {
            if (key.equals(keyOf(i))) {
                return i;
            }
        }
        // POSITION_NONE makes ViewPager destroy the page and instantiate a new one for that
        // position.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager restores nothing, and restoreState ignores what it gets.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
