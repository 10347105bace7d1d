/*
 * Builds the tab screen: each tab's fragment is added once under the tag "main_tab_<index>" and
 * later only hidden or shown, so a tab keeps its state while others are on screen. The tab index
 * picks from TAB_FRAGMENTS and TAB_BUTTONS in parallel, and currentTab is saved so a recreated
 * screen shows the same tab. Navigation from the start or a new intent either hands a push to
 * NotificationNavigator or picks a tab by NavigateType. Each creation also starts the session and
 * sends the update, daily-use and re-login checks.
 */
package com.nortevio.ytxmobile.application;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.helper.CheckUpdateAppHelper;
import com.nortevio.ytxmobile.home.HomeFragment;
import com.nortevio.ytxmobile.live.LiveRoomListFragment;
import com.nortevio.ytxmobile.me.MeFragment;
import com.nortevio.ytxmobile.me.checkUserInfo.ReLoginHelper;
import com.nortevio.ytxmobile.support.notification.NotificationLauncher;
import com.nortevio.ytxmobile.support.notification.NotificationNavigator;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.umeng.EventIDS;
import com.nortevio.ytxmobile.support.utils.YtxDAUUtil;
import com.nortevio.ytxmobile.trade.TradeFragment;

/**
 * The main screen: the tab bar (home, live rooms, interaction, trade, me) over the shown tab. The interaction tab
 * opens the customer chat. Extras: "navigateType" (a NavigateType: the tab to show), "navigate_data" (a Parcelable
 * handed to the trade tab) and "is_notification_navigation" (the extras are a push's: its screens open on top).
 */
public class MainActivity extends BaseActivity {

    public enum NavigateType {
        INDEX, LIVE, INTERACTION, TRADE
    }

    private static final String STATE_TAB = "main_tab";

    /** The tab fragments (the interaction tab opens the chat). */
    private static final Class<?>[] TAB_FRAGMENTS = {HomeFragment.class, LiveRoomListFragment.class, null,
            TradeFragment.class, MeFragment.class};
    /**
     * Must line up with TAB_FRAGMENTS and the TAB_* constants: TAB_TRADE (3) picks TradeFragment
     * and rb_tab_trade.
     */
    private static final int[] TAB_BUTTONS = {R.id.rb_tab_home, R.id.rb_tab_live, R.id.rb_tab_interaction,
            R.id.rb_tab_trade, R.id.rb_tab_me};
    private static final int TAB_HOME = 0;
    private static final int TAB_LIVE = 1;
    private static final int TAB_INTERACTION = 2;
    private static final int TAB_TRADE = 3;
    private static final int TAB_ME = 4;

    private RadioGroup tabGroup;
    /**
     * -1 means no tab shown yet; openInteraction and currentFragment check for it before indexing.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        tabGroup = (RadioGroup) findViewById(R.id.rg_main_tabs);
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            // A final copy of the index, one per button, so each listener reports its own tab.
            final int tab = i;
            findViewById(TAB_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(tab);
                }
            });
        }
        // After a restore the fragment manager has brought back the tab fragments under their
        // tags, so selectTab finds the saved tab's fragment and shows it instead of adding a new
        // one.
        selectTab(bundle == null ? TAB_HOME : bundle.getInt(STATE_TAB, TAB_HOME));

        AppSessionManager.getInstance(this).start();
        YtxDAUUtil.sendDAURequest(getApplicationContext());
        CheckUpdateAppHelper.checkUpdate(this, false);
        ReLoginHelper.checkReLogin(this);
    }

    /**
     * The navigation of the start intent waits for the tab fragments' views (made as the activity starts); a
     * screen made again after a restore has had it.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        if (bundle == null) {
            handleNavigation(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the activity's intent so a later getIntent returns this one and not the launch
        // intent.
        setIntent(intent);
        handleNavigation(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
    }

    private void handleNavigation(Intent intent) {
        if (intent.getBooleanExtra("is_notification_navigation", false)) {
            // Removed so this intent, kept as the activity's intent, is not taken as a push a
            // second time.
            intent.removeExtra("is_notification_navigation");
            // A null result opens nothing; for a push the navigateType extra is not read at all.
            Intent[] intents = NotificationNavigator.getInstance().resolveIntents(this, intent);
            if (intents != null) {
                NotificationLauncher.startIntents(this, intents);
            }
            return;
        }
        NavigateType type = (NavigateType) intent.getSerializableExtra("navigateType");
        if (type == null) {
            return;
        }
        switch (type) {
            case INDEX:
                selectTab(TAB_HOME);
                break;
            case LIVE:
                selectTab(TAB_LIVE);
                break;
            case INTERACTION:
                openInteraction();
                break;
            case TRADE:
                selectTab(TAB_TRADE);
                // selectTab ran its transaction at once, so the trade fragment is findable by tag
                // here even on its first showing; the data is only passed when the fragment
                // implements Updatable.
                Parcelable data = intent.getParcelableExtra("navigate_data");
                Fragment trade = getSupportFragmentManager().findFragmentByTag(tabTag(TAB_TRADE));
                if (data != null && trade instanceof Updatable) {
                    ((Updatable) trade).update(data);
                }
                break;
            default:
                break;
        }
    }

    private void onTabClicked(int tab) {
        // The interaction tab never becomes currentTab, so it has no statistics event here and no
        // fragment.
        if (tab == TAB_INTERACTION) {
            openInteraction();
            return;
        }
        // TAB_TRADE logs no tab event in this switch.
        switch (tab) {
            case TAB_HOME:
                StatisticsAgent.onEV(this, EventIDS.MARKET_TAB);
                break;
            case TAB_LIVE:
                StatisticsAgent.onEV(this, EventIDS.LIVE_TAB);
                break;
            case TAB_ME:
                StatisticsAgent.onEV(this, EventIDS.ME_TAB);
                break;
            default:
                break;
        }
        selectTab(tab);
    }

    /**
     * The interaction tab is the customer chat, a screen of its own: the tab shown before stays checked.
     */
    private void openInteraction() {
        StatisticsAgent.onPV(this, EventIDS.INTERACTION_PV);
        AppSessionManager.getInstance(this).startChat();
        // The click has checked the interaction button in the group; checking the current tab's
        // button again puts the mark back where the content is.
        if (currentTab >= 0) {
            tabGroup.check(TAB_BUTTONS[currentTab]);
        }
    }

    private static String tabTag(int tab) {
        // For example tab 3 gives "main_tab_3".
        return "main_tab_" + tab;
    }

    /**
     * Shows a tab's fragment (made once, then hidden and shown) and checks its button.
     */
    void selectTab(int tab) {
        Class<?> type = TAB_FRAGMENTS[tab];
        // The null slot is the interaction tab: selecting it changes nothing, currentTab included.
        if (type == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Every slot is looked up, so any other visible tab is hidden; slots never added return
        // null and are skipped.
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(tabTag(i));
            if (i == tab) {
                if (fragment == null) {
                    // instantiate builds the fragment from its class name, so each tab class needs
                    // a public no-argument constructor.
                    transaction.add(R.id.fl_main_content, Fragment.instantiate(this, type.getName()), tabTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        // Lets a switch from onNewIntent go through even after the state was saved, where commit
        // would throw; such a change may be missing from a later restore.
        transaction.commitAllowingStateLoss();
        // Run now so findFragmentByTag right after, in the trade update and in currentFragment,
        // sees the fragment just added.
        fm.executePendingTransactions();
        currentTab = tab;
        tabGroup.check(TAB_BUTTONS[tab]);
    }

    /**
     * The back key goes to the shown tab.
     */
    @Override
    protected BaseFragment currentFragment() {
        // Null before any tab is shown or when the tab's fragment is not a BaseFragment.
        Fragment fragment = currentTab < 0 ? null : getSupportFragmentManager().findFragmentByTag(tabTag(currentTab));
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }
}
