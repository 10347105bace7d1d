/*
 * Each event first reads the page from the weak reference. Line type and orientation events call
 * QuoteDetailFragment directly. Events that open screens go through activity() and start a screen
 * from that activity. Register goes the same way as login, and callPhone the same way as applying
 * for a permission. The how-to-use and index-setting callbacks have empty bodies, so those chart
 * events do nothing on this page.
 */
package com.nortevio.chart;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.indexsetting.IndexPermissionManager;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.ytxmobile.home.quote.QuoteDetailFragment;
import com.nortevio.ytxmobile.me.BindPhoneActivity;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;

import java.lang.ref.WeakReference;

/**
 * The chart's events on the quote detail page: line type and orientation changes go to the page, the index
 * banner's actions (register, login, open account, bind phone, apply for a permission) open their screens.
 * The page is held weakly; events after it is gone are dropped.
 */
public class ChartListener implements ChartFragment.ChartEventListener {
    /**
     * Passed, with the index name, into the intents of the login and bind-phone screens.
     */
    private static final String TRACK_KEY = "chart";

    /**
     * Held weakly so the listener does not keep the page alive; every handler copes with get()
     * returning null.
     */
    private final WeakReference<QuoteDetailFragment> fragmentReference;

    public ChartListener(QuoteDetailFragment fragment) {
        fragmentReference = new WeakReference<>(fragment);
    }

    /**
     * The introduction page of an index for the permission it lacks; none is known here, so the page hides its
     * introduction.
     */
    public static String getIntroduceUrl(Context context, String indexName, IndexPermissionManager.PermissionType permissionType) {
        // Returns null for every argument.
        return null;
    }

    /**
     * Null when the fragment has been collected or is not attached to an activity; each caller
     * checks before it starts a screen.
     */
    private FragmentActivity activity() {
        QuoteDetailFragment fragment = fragmentReference.get();
        return fragment == null ? null : fragment.getActivity();
    }

    @Override
    public void onShowHighLight(LineType2 lineType) {
    }

    @Override
    public void onChangeLineType(LineType2 lineType) {
        QuoteDetailFragment fragment = fragmentReference.get();
        if (fragment != null) {
            // The page gets the line type's string key, for example "k5m" for k5m, not the enum
            // constant.
            fragment.changeLineType(lineType.value);
        }
    }

    @Override
    public void toLandscape(LineType2 lineType, boolean needRevert) {
        QuoteDetailFragment fragment = fragmentReference.get();
        if (fragment != null) {
            fragment.setLandscapeOrientation();
        }
    }

    @Override
    public void toPortrait(LineType2 lineType) {
        QuoteDetailFragment fragment = fragmentReference.get();
        if (fragment != null) {
            fragment.changeToPortrait();
        }
    }

    @Override
    public void onRegister(LineType2 lineType, String indexName) {
        // Registering opens the same fast-login screen as logging in, with the same track key and
        // index name.
        onLogin(lineType, indexName);
    }

    @Override
    public void onLogin(LineType2 lineType, String indexName) {
        FragmentActivity activity = activity();
        if (activity != null) {
            activity.startActivity(FastLoginActivity.buildIntent(activity, TRACK_KEY, indexName));
        }
    }

    @Override
    public void onOpenAccount(LineType2 lineType, String indexName) {
        FragmentActivity activity = activity();
        if (activity != null) {
            WebViewActivity.openAccount(activity);
        }
    }

    @Override
    public void onApplyPermission(LineType2 lineType, String indexName) {
        FragmentActivity activity = activity();
        if (activity != null) {
            // Applying for a permission starts a chat through the session manager; callPhone also
            // comes here.
            AppSessionManager.getInstance(activity).startChat();
        }
    }

    /**
     * The four how-to-use callbacks have empty bodies, so those taps do nothing on this page.
     */
    @Override
    public void onHowUseForTJ() {
    }

    @Override
    public void onHowUseForQKT() {
    }

    @Override
    public void onHowUseForBY() {
    }

    @Override
    public void onHowUseForQK() {
    }

    @Override
    public void onBindPhone(LineType2 lineType, String indexName) {
        FragmentActivity activity = activity();
        if (activity != null) {
            activity.startActivity(BindPhoneActivity.buildIntent(activity, TRACK_KEY, indexName));
        }
    }

    @Override
    public void callPhone(LineType2 lineType, String indexName) {
        onApplyPermission(lineType, indexName);
    }

    /**
     * The index-setting and index-switch callbacks below are left empty, so the chart handles
     * those actions itself or not at all.
     */
    @Override
    public void onKLineEnterIndexSetting(LineType2 lineType, String indexName) {
    }

    @Override
    public void onShowKLineEnterIndexSetting(LineType2 lineType, String indexName) {
    }

    @Override
    public void onKLineChangeIndexType(LineType2 lineType, String indexName) {
    }

    @Override
    public void onAvgIndexSwitched(String indexName) {
    }

    @Override
    public void onIndexSettingButtonClick(AddOrSubtractButtonLayout.SettingAction action) {
    }
}
