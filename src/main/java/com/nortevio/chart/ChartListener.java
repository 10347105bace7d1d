package com.nortevio.chart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.indexsetting.IndexPermissionManager;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.home.quote.QuoteDetailFragment;
import com.nortevio.ytxmobile.me.BindPhoneActivity;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;

/**
 * What the quote screen does for its chart: line type and orientation changes go to the
 * fragment, a locked index leads to login, register, phone binding, account opening or the
 * customer service (to apply for it, or by phone).
 */
public class ChartListener implements ChartFragment.ChartEventListener {

    private final QuoteDetailFragment fragment;

    public ChartListener(QuoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The index's introduction page; none is known here, so the panel stays hidden.
     */
    public static String getIntroduceUrl(Activity activity, String indexName, IndexPermissionManager.PermissionType permissionType) {
        return "";
    }

    private Activity activity() {
        return fragment.getActivity();
    }

    private void start(Intent intent) {
        if (activity() != null) {
            activity().startActivity(intent);
        }
    }

    @Override
    public void onShowHighLight(LineType2 lineType) {
    }

    @Override
    public void onChangeLineType(LineType2 lineType) {
        fragment.changeLineType(lineType.value);
    }

    @Override
    public void toLandscape(LineType2 lineType, boolean needRevert) {
        fragment.setLandscapeOrientation();
    }

    @Override
    public void toPortrait(LineType2 lineType) {
        fragment.changeToPortrait();
    }

    @Override
    public void onRegister(LineType2 lineType, String indexName) {
        onLogin(lineType, indexName);
    }

    @Override
    public void onLogin(LineType2 lineType, String indexName) {
        if (activity() != null) {
            start(FastLoginActivity.buildIntent(activity(), "chart", indexName));
        }
    }

    @Override
    public void onOpenAccount(LineType2 lineType, String indexName) {
        if (activity() != null) {
            WebViewActivity.openAccount(activity());
        }
    }

    @Override
    public void onApplyPermission(LineType2 lineType, String indexName) {
        if (activity() != null) {
            AppSessionManager.getInstance(activity().getApplicationContext()).contactService();
        }
    }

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
        if (activity() != null) {
            start(BindPhoneActivity.buildIntent(activity(), "chart", indexName));
        }
    }

    @Override
    public void callPhone(LineType2 lineType, String indexName) {
        if (activity() != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CompanyHelper.getServer(activity()).phoneNumber));
            start(intent);
        }
    }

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
