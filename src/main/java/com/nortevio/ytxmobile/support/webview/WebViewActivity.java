/*
 * Hosts H5 pages in a JS bridge web view. The static builders pack an IWebData parcel and a close
 * flag into an Intent. onCreate sets up the view's settings, load listener and bridge handlers,
 * and then loadData sets the title and right action from that data and posts the page load to the
 * view. The load listener shows the loading view and the error page, using a flag that is set on
 * an error and cleared when each page starts. An id card request from the page keeps its
 * navigation and callback. The picture path that comes back in onActivityResult starts an
 * UploadIdCardService, and its result goes back to the page as JSON. The chosen text zoom is
 * stored in shared preferences, so every later screen opens with it.
 */
package com.nortevio.ytxmobile.support.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.SpecialColumsResult;
import com.nortevio.data.SpecialTeachersResult;
import com.nortevio.data.TopMessage;
import com.nortevio.jsbridge.BridgeHandler;
import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.jsbridge.CallBackFunction;
import com.nortevio.logutil.AppLogger;
import com.nortevio.sharesdk.ShareHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.support.webview.data.ActivityWebData;
import com.nortevio.ytxmobile.support.webview.data.ArticleData;
import com.nortevio.ytxmobile.support.webview.data.EmptyWebData;
import com.nortevio.ytxmobile.support.webview.data.IWebData;
import com.nortevio.ytxmobile.support.webview.data.ImportantMessageWebData;
import com.nortevio.ytxmobile.support.webview.data.OpenAcctWebData;
import com.nortevio.ytxmobile.support.webview.data.TeacherPageData;
import com.nortevio.ytxmobile.support.webview.data.WebDataType;
import com.nortevio.ytxmobile.support.webview.data.WebViewData;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

import org.json.JSONObject;

/**
 * The app's browser for H5 pages: the page in a bridge web view with the app's JS handlers (ytx:navigate and
 * those of YtxWebHandler; ytx:getData answers with the data the screen was opened with), the title, share or
 * text-size action, the id card upload and an error page that reloads on a tap. Opened with the extra "data"
 * (an IWebData) and "show_close" (the left action closes the screen instead of going back in the page).
 */
public class WebViewActivity extends BaseActivity implements UploadIdCardService.UploadListener {

    private static final String TAG = "WebViewActivity";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_SHOW_CLOSE = "show_close";
    /**
     * Shared preference key for the text zoom percent written by applyTextSize; initWebView reads
     * it with 100 as the fallback.
     */
    private static final String KEY_TEXT_SIZE = "web_text_size";

    /** What the screen shows: a page by its url, or a page of an activity message. */
    public enum DataType {
        LOAD_FROM_URL, ACTIVITY_MESSAGE
    }

    /** Set by the Me tab when it opens the About page in this screen. */
    public static boolean fromAboutPage;

    ViewGroup webViewContainer;
    BridgeWebView webView;
    YtxTitle ytxTitle;
    View rightActionView;
    ImageView rightImage;
    LinearLayout uploadProgressContainer;
    TextView progressTextView;
    YtxLoadingView loadingLayout;
    View errorPage;

    /**
     * Starts as an EmptyWebData so the page listener, the handlers and the title action have an
     * object to read before the first loadData; each loadData replaces it.
     */
    private IWebData webData = new EmptyWebData();
    private boolean showClose;
    /**
     * Set by onError, cleared by onPageStarted and read in onPageFinished, so the error page
     * reflects only the latest load.
     */
    private boolean pageError;
    /**
     * Navigation and bridge callback of the latest id card request, kept until the picture result
     * arrives; a later request overwrites both.
     */
    private Navigation uploadNavigation;
    private CallBackFunction uploadCallback;
    /**
     * The running upload; it is detached and cancelled when a new picture arrives or the screen is
     * destroyed.
     */
    private UploadIdCardService uploadService;
    /**
     * Built on the first text-size tap and reused afterwards.
     */
    private TextSizePopupWindow textSizePopupWindow;

    // ---- builders ----

    public static Intent buildIntent(Context context, String url, String title, boolean canShare, WebDataType type) {
        // No share data and showClose false.
        return buildIntent(context, url, title, canShare, null, false, type);
    }

    /**
     * showClose: the left action closes the screen at once rather than stepping back in the page.
     */
    public static Intent buildIntent(Context context, String url, String title, boolean canShare, Share share,
                                     boolean showClose, WebDataType type) {
        // The built data travels as a parcelable extra, and the close flag travels as its own
        // extra outside the data.
        Intent intent = createIntent(context, newBuilder(context, url, title, canShare, type).share(share));
        intent.putExtra(EXTRA_SHOW_CLOSE, showClose);
        return intent;
    }

    public static WebViewData.BaseBuilder<WebViewData> newBuilder(Context context, String url, String title,
                                                                 boolean canShare, WebDataType type) {
        // A null type falls back to LOAD_FROM_URL.
        return new WebViewData.Builder(type == null ? WebDataType.LOAD_FROM_URL : type, url)
                .title(title)
                .canShare(canShare);
    }

    public static Intent createIntent(Context context, WebViewData.BaseBuilder<? extends WebViewData> builder) {
        return createIntent(context, builder.build());
    }

    private static Intent createIntent(Context context, IWebData data) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        return intent;
    }

    /**
     * A page asked for by an H5 page (its "detail"): url, title, canShare and share.
     */
    public static Intent buildIntent(Context context, JSONObject data) {
        // The JSON goes through parseData, so a null object opens an empty screen.
        return createIntent(context, parseData(data));
    }

    public static Intent buildIntent(Context context, ImportantEvent event) {
        return buildIntent(context, event, true);
    }

    public static Intent buildIntent(Context context, ImportantEvent event, boolean canShare) {
        return createIntent(context, new ImportantMessageWebData.Builder(context, event).canShare(canShare));
    }

    /**
     * Null when the message points at no page.
     */
    public static Intent buildIntent(Context context, TopMessage message) {
        // Callers must check for null: a missing message, a missing detail or an empty detail url
        // all give no intent.
        if (message == null || message.getDetail() == null || TextUtils.isEmpty(message.getDetail().getUrl())) {
            return null;
        }
        return createIntent(context, new ActivityWebData.Builder(context, message));
    }

    public static Intent createContentIntent(Context context, SpecialColumsResult.Content content, boolean canShare) {
        return createIntent(context, new ArticleData.Builder(context, content).canShare(canShare));
    }

    public static Intent createTeacherIntent(Context context, SpecialTeachersResult.Channelinfo channelinfo, boolean canShare) {
        return createIntent(context, new TeacherPageData.Builder(context, channelinfo).canShare(canShare));
    }

    /**
     * The account opening page, for a room and a campaign when given.
     */
    public static Intent buildOpenAccountIntent(Context context, Long roomId, String activityId) {
        return createIntent(context, new OpenAcctWebData.Builder(context).roomId(roomId).activityId(activityId));
    }

    public static void openAccount(Context context) {
        openAccount(context, null);
    }

    public static void openAccount(Context context, Long roomId) {
        Intent intent = buildOpenAccountIntent(context, roomId, null);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the page opens in the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The data of an H5 page's detail: {"url", "title", "canShare", "share": {"title", "url", "description",
     * "imageUrl"}}; the detail itself goes to the page as its data.
     */
    public static IWebData parseData(JSONObject data) {
        if (data == null) {
            return new EmptyWebData();
        }
        // optString gives "" for a missing url or title, and canShare defaults to true; the whole
        // JSON text becomes the data that ytx:getData returns to the page.
        WebViewData.BaseBuilder<WebViewData> builder = new WebViewData.Builder(WebDataType.FROM_WEB, data.optString("url"))
                .title(data.optString("title"))
                .canShare(data.optBoolean("canShare", true))
                .injectData(data.toString());
        JSONObject share = data.optJSONObject("share");
        if (share != null) {
            // imageUrl falls back to null when absent, while the other share fields fall back to
            // "".
            builder.share(new Share(share.optString("title"), share.optString("url"), share.optString("description"),
                    share.optString("imageUrl", null)));
        }
        return builder.build();
    }

    // ---- screen ----

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        showClose = getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE, false);
        // Runs before loadData so the settings, the load listener and the JS handlers are in place
        // before any page starts.
        initWebView();
        IWebData data = getIntent().getParcelableExtra(EXTRA_DATA);
        // A missing data extra gives an empty screen rather than a null webData.
        loadData(data == null ? new EmptyWebData() : data);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Restores the saved zoom percent; with nothing saved it stays at 100.
        settings.setTextZoom(SharedPreferenceUtil.getSharedPreference(this).getInt(KEY_TEXT_SIZE, 100));
        webView.setBridgeWebViewListener(new BridgeWebView.BridgeWebViewListener() {
            @Override
            public void onError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // Only records the error; the error page is shown once the load finishes.
                pageError = true;
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                loadingLayout.hideLoading();
                errorPage.setVisibility(pageError ? View.VISIBLE : View.GONE);
                // The document's own title is used only when the opening data has none.
                if (TextUtils.isEmpty(webData.getTitle()) && !TextUtils.isEmpty(view.getTitle())) {
                    ytxTitle.setTitle(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
                // A new load, including a reload from the error page, clears the earlier error.
                pageError = false;
                loadingLayout.showLoading();
            }
        });
        webView.registerHandler("ytx:navigate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Navigation navigation = Navigation.fromJson(data);
                // Only id card requests keep the callback, which is answered after the picked
                // picture has uploaded; other navigation types get no answer here.
                if (navigation.type == NavigationType.IdCardFront || navigation.type == NavigationType.IdCardBack) {
                    uploadNavigation = navigation;
                    uploadCallback = function;
                }
                Navigator.navigate(navigation, WebViewActivity.this);
            }
        });
        webView.registerHandler("ytx:getData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Answers with the current data's inject data and ignores the page's argument.
                function.onCallBack(webData.getInjectData());
            }
        });
        YtxWebHandler.registerHandler(webView, getApplicationContext());
    }

    /**
     * Shows another page in this screen: title and actions now, the page after the view is laid out.
     */
    public void loadData(IWebData data) {
        // Replaced first so handlers and listeners that run from now on read the new data.
        webData = data;
        ytxTitle.setTitle(data.getTitle());
        rightImage.setVisibility(View.GONE);
        // The text-size action wins over sharing when both are set; onTitleRightAction checks them
        // in the same order.
        if (data.isShowTextSettingBtn()) {
            ((TextView) rightActionView).setText(R.string.web_text_size);
            rightActionView.setVisibility(View.VISIBLE);
        } else if (data.isCanShare()) {
            ((TextView) rightActionView).setText(R.string.web_share);
            rightActionView.setVisibility(View.VISIBLE);
        } else {
            rightActionView.setVisibility(View.GONE);
        }
        // Posted to the view's queue, so the page loads after this call returns rather than inside
        // it.
        webView.post(ActivityRunnable.create(this));
    }

    void loadDataUrl() {
        String url = webData.getUrl();
        // An empty url loads nothing and leaves whatever page was showing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppLogger.debug(TAG, "load " + url);
        webView.loadUrl(url);
    }

    void applyTextSize(int textSize) {
        webView.getSettings().setTextZoom(textSize);
        // The saved value is read by initWebView the next time a web screen opens.
        SharedPreferenceUtil.getSharedPreference(this).edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    /**
     * Back (key or title) steps back in the page, or closes the screen at its first page or when opened so.
     */
    @Override
    protected void handleBackPress() {
        // When showClose is set, page history is ignored and back always closes the screen.
        if (!showClose && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onTitleRightAction() {
        if (webData.isShowTextSettingBtn()) {
            if (textSizePopupWindow == null) {
                textSizePopupWindow = new TextSizePopupWindow(this);
                textSizePopupWindow.setListener(new TextSizePopupWindow.TextSizeListener() {
                    @Override
                    public void onSizeSelected(int textSize) {
                        webView.post(ActivityIntRunnable.create(WebViewActivity.this, textSize));
                    }
                });
            }
            // Marks the current zoom in the popup each time it opens.
            textSizePopupWindow.updateSelection(webView.getSettings().getTextZoom());
            textSizePopupWindow.showAsDropDown(ytxTitle);
        } else if (webData.isCanShare()) {
            Share share = webData.getShare();
            if (share == null) {
                // Without share data, a share is built from the page's title and url.
                share = new Share(webData.getTitle(), webData.getUrl());
            }
            ShareHelper.share(this, share.title, share.url, share.imageUrl, share.description, null);
        }
    }

    void onErrorPageClicked(View view) {
        // The error page is hidden before the reload; onPageFinished shows it again if the reload
        // fails too.
        errorPage.setVisibility(View.GONE);
        webView.reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the id card request codes with an OK result, result data and a pending id
        // card request; anything else is ignored.
        if ((requestCode == NavigationType.IdCardFront.value || requestCode == NavigationType.IdCardBack.value)
                && resultCode == RESULT_OK && data != null && uploadNavigation != null) {
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (uploadService != null) {
                // The earlier upload is detached and then cancelled, so its late progress or
                // result cannot reach this screen or the page.
                uploadService.removeListener();
                uploadService.cancelTask();
            }
            uploadService = new UploadIdCardService(uploadNavigation);
            uploadService.setListener(this);
            uploadProgressContainer.setVisibility(View.VISIBLE);
            // Progress shows 0% until the first onUploadProgress call.
            progressTextView.setText("0%");
            uploadService.upload(this, path);
        }
    }

    @Override
    public void onUploadSuccess(NavigationType type, com.nortevio.data.IdCardUploadResult result) {
        uploadProgressContainer.setVisibility(View.GONE);
        // The callback carries success and the result's uniqueName, or null when there is no
        // result.
        answerUpload(new UploadIdCardCallbackData(true, result == null ? null : result.uniqueName, null));
    }

    @Override
    public void onUploadError(NavigationType type, String msg) {
        uploadProgressContainer.setVisibility(View.GONE);
        answerUpload(new UploadIdCardCallbackData(false, null, msg));
    }

    @Override
    public void onUploadProgress(int progress) {
        progressTextView.setText(progress + "%");
    }

    private void answerUpload(UploadIdCardCallbackData data) {
        if (uploadCallback != null) {
            // The callback data goes to the page as Gson JSON; with no stored callback the outcome
            // is dropped.
            uploadCallback.onCallBack(new Gson().toJson(data));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The upload is detached and cancelled first, so no listener call touches views after
        // destroy.
        if (uploadService != null) {
            uploadService.removeListener();
            uploadService.cancelTask();
        }
        // The web view leaves the layout before it is destroyed, so the hierarchy holds no
        // destroyed view.
        webViewContainer.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
