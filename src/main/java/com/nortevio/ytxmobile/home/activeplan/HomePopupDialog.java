/*
 * Advertisement dialog that shows one home popup entry as an image and opens the entry's link in a
 * web page when tapped. setPopupData must be called before show, which displays the plain dialog
 * and then starts the image load into the inherited target. Tapping the close button or the
 * container background clears the background, hides the close button and dismisses the dialog.
 */
package com.nortevio.ytxmobile.home.activeplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.nortevio.data.HomeStrategyPopupResult.HomeStratygePopupData;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.webview.data.WebDataType;
import com.nortevio.ytxmobile.support.widgets.AdvertisementDialog;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class HomePopupDialog extends AdvertisementDialog {
    public Window window;
    private HomeStratygePopupData popupData;
    private Handler dismissHandler = new Handler();

    public HomePopupDialog(Context context) {
        super(context);
    }

    protected void loadImage() {
        // The image is requested only when the data, its attributes, the image and the link are
        // all present, so an entry without a link never loads its picture.
        if (!(popupData == null || popupData.getAttributes() == null || TextUtils.isEmpty(popupData.attributes.getImg()) || TextUtils.isEmpty(popupData.attributes.url))) {
            Glide.with(getContext()).load(popupData.attributes.getImg()).asBitmap().into(this.target);
        }
    }

    public void setPopupData(HomeStratygePopupData popupData) {
        this.popupData = popupData;
    }

    public void showWithAnimation(String type) {
        this.window = getWindow();
        // Any value other than "left", including the "right" that the processor passes, picks the
        // right-side animation; a null type throws.
        if (type.equals("left")) {
            this.window.setWindowAnimations(R.style.dialogWindowAnim);
        } else {
            this.window.setWindowAnimations(R.style.dialogWindowAnimRight);
        }
        show();
    }

    public void makeTransparent() {
        this.containerView.setBackgroundColor(Color.parseColor("#00000000"));
        this.closeView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                makeTransparent();
                dismiss();
                break;
            case R.id.iv_image:
                if (getContext() != null && !TextUtils.isEmpty(popupData.attributes.getUrl())) {
                    String url = popupData.attributes.getUrl();
                    String title = popupData.title;
                    // Sharing is on only when shareEnabled equals 1.
                    boolean canShare = popupData.attributes.shareEnabled == 1;
                    Intent intent = WebViewActivity.buildIntent(getContext(), url, title, canShare, WebDataType.ACTIVITY);
                    getContext().startActivity(intent);
                    StatisticsAgent.onEV("homepage_screen_displayed", "userType", String.valueOf(UserHelper.getInstance(getContext()).getUserTypeAccount()));
                    // The dialog is dismissed 500 ms after the web page is started, not at once.
                    // When the link is empty, the tap does nothing.
                    this.dismissHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomePopupDialog.this.dismiss();
                        }
                    }, 500);
                }
                break;
            case R.id.rl_container:
                makeTransparent();
                dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void show() {
        // Calls the parent's showPlain rather than its show, and starts the image load only after
        // that.
        super.showPlain();
        loadImage();
    }
}
