package com.nortevio.ytxmobile.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.webview.data.WebDataType;

/**
 * The app's version and copyright, with a link to the service and usage terms.
 */
public class AboutActivity extends BaseActivity {
    /**
     * The version is written here and again in the terms URL's query string, so changing one means
     * changing the other.
     */
    private static final String APP_VERSION = "10.9.0";
    private static final String SERVICE_USAGE_URL = "https://win.vendor.example/wap/act/aboutYtx?appversion=10.9.0";

    TextView appVersion;
    TextView copyright;

    /**
     * One counter per activity instance, so its count lasts only as long as this screen.
     */
    private final DebugTapCounter debugTapCounter = new DebugTapCounter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        appVersion.setText(getString(R.string.about_app_version, APP_VERSION));
        copyright.setText(R.string.about_copyright);
    }

    public void onServiceAndUsageClick(View view) {
        startActivity(WebViewActivity.buildIntent(this, SERVICE_USAGE_URL, getString(R.string.service_and_usage), false, WebDataType.LOAD_FROM_URL));
    }

    public void onAboutClick(View view) {
        debugTapCounter.onTap(this);
    }
}
