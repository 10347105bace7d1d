/*
 * Popup dialog for the home strategy activity. setTopMessage supplies the data, show(attr) picks
 * an enter animation, and show() displays the dialog and starts loading the image. Tapping the
 * image opens the activity page in WebViewActivity, logs two statistics events and dismisses after
 * 500 ms. The close button or the container clears the backdrop, hides the close view and
 * dismisses.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.consumer.HomeUserProcessor;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.widgets.AdvertisementDialog;
import com.squareup.picasso.Picasso;

public class HomePageDialog extends AdvertisementDialog {
    private HomeStrategyPopupResult.HomeStratygePopupData topMessage;
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public Window window;
    private Handler handler = new Handler();

    public HomePageDialog(Context context) {
        super(context);
    }

    public void setTopMessage(HomeStrategyPopupResult.HomeStratygePopupData message) {
        this.topMessage = message;
    }

    /**
     * Any value other than LEFT selects the right-side animation; attr must not be null.
     */
    public void show(String attr) {
        window = getWindow();
        if (attr.equals(LEFT)) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
        } else {
            window.setWindowAnimations(R.style.dialogWindowAnimRight);
        }
        this.show();
    }

    @Override
    public void show() {
        // Goes through showPlain rather than super.show(), then starts the image load.
        super.showPlain();
        loadImg();
    }

    /**
     * True only when the new URL and the current image URL are both non-empty and equal; any
     * missing value gives false.
     */
    protected boolean isImgUrlChanged(String newImgUrl) {
        if (TextUtils.isEmpty(newImgUrl) || topMessage == null || topMessage.getAttributes() == null || TextUtils.isEmpty(topMessage.getAttributes().getImg())) {
            return false;
        }
        return newImgUrl.equals(topMessage.getAttributes().getImg());
    }

    /**
     * Loads only when both an image and a link URL exist, so a popup without a link gets no image.
     */
    protected void loadImg() {
        if (topMessage != null && topMessage.getAttributes() != null && !TextUtils.isEmpty(topMessage.attributes.getImg()) && !TextUtils.isEmpty(topMessage.attributes.url)) {
            Picasso.with(getContext()).load(topMessage.getAttributes().getImg()).into(target);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                // topMessage must already be set; a blank URL makes the tap do nothing.
                if (getContext() != null && !TextUtils.isEmpty(topMessage.attributes.getUrl())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("type", WebViewActivity.DataType.LOAD_FROM_URL);
                    intent.putExtra("url", topMessage.getAttributes().getUrl());
                    intent.putExtra("title", topMessage.title);
                    // Sharing is enabled only when shareEnabled equals 1.
                    intent.putExtra("can_share", topMessage.attributes.shareEnabled == 1);
                    getContext().startActivity(intent);
                    StatisticsAgent.onEV(getContext(), "homepage_screen_displayed", "userType", HomeUserProcessor.getConsumerTypeByFrontTag(UserHelper.getInstance(getContext()).getFrontTag()).name());
                    StatisticsAgent.onEV(getContext(), "homepage_recommended_activities", "userType", HomeUserProcessor.getConsumerTypeByFrontTag(UserHelper.getInstance(getContext()).getFrontTag()).name());
                    // Dismissal waits 500 ms after the page is started.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                }
                break;
            case R.id.iv_close:
                onDialogClose();
                dismiss();
                break;
            case R.id.rl_container:
                onDialogClose();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Makes the backdrop fully transparent and hides the close view before the caller dismisses.
     */
    public void onDialogClose() {
        containerView.setBackgroundColor(Color.parseColor("#00000000"));
        closeView.setVisibility(View.GONE);
    }
}
