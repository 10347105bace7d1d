/*
 * A full-screen popup showing an image scaled to the display width, a close button, and login and
 * register buttons, anchored to the bottom of a parent view. The constructor inflates the layout,
 * decodes and scales the image, and wires the listeners through initListeners. setTrack supplies
 * the values passed into the FastLoginActivity intent that both buttons start. Back key releases
 * dismiss it through handleKeyEvent. showAtLocation adds bottom padding on devices lacking a
 * hardware back or home key before showing it with its animation.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DensityUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PreLoginWindow extends PopupWindow{
    /**
     * Empty by default, so buildIntent receives empty strings rather than null until setTrack
     * runs.
     */
    private String trackKey = "";
    private String trackValue = "";

    private String loginEventId;
    private String registerEventId;
    /**
     * Kept to start the login activity and resolve resources after construction.
     */
    private Context context;

    public PreLoginWindow(Context context,int resId) {
        // MATCH_PARENT in both directions, so the popup covers the whole window.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        View popView = LayoutInflater.from(context).inflate(R.layout.widget_pre_login,null);
        setContentView(popView);
        Bitmap adv = loadScaledBitmap(context, resId);
        ImageView imageView = (ImageView)getContentView().findViewById(R.id.iv_advertisement);
        imageView.setImageBitmap(adv);
        setOutsideTouchable(true);
        // Focus lets the content view receive key events, which handleKeyEvent relies on for the
        // back key.
        setFocusable(true);
        initListeners();
    }

    /**
     * Keeps the aspect ratio at display width. For example, a 540 px wide image on a 1080 px
     * display is scaled by 2.0. The decoded source is recycled, and only the scaled copy is
     * returned; at scale 1.0 createBitmap returns the source itself, which is then kept.
     */
    private static Bitmap loadScaledBitmap(Context ctx, int resId) {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(ctx.getResources(), resId);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Rect size = new Rect();
        wm.getDefaultDisplay().getRectSize(size);
        Matrix matrix = new Matrix();
        // A resource that fails to decode gives a null bitmap, and this line then throws.
        float scale = ((float)size.width()) / ((float)bitmap.getWidth());
        matrix.postScale(scale, scale);
        // Filtering is enabled so the enlarged or reduced image is smoothed.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    private void initListeners() {
        View popView = getContentView();
        // Keeps the content view focusable during touch interaction, so the key listener still
        // gets events.
        popView.setFocusableInTouchMode(true);
        popView.setOnKeyListener(this::handleKeyEvent);
        ImageView closeView = (ImageView) popView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Each button dismisses the popup before doing anything else.
                dismiss();
                 NBSEventTraceEngine.onClickEventExit();
            }
        });
        Button loginBtn = (Button) popView.findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                // Login and register start the same activity with the same tracking values; they
                // differ only in which event id they report.
                context.startActivity(FastLoginActivity.buildIntent(context, trackKey, trackValue));
                if (!TextUtils.isEmpty(loginEventId)){
                    StatisticsAgent.onEV(loginEventId);
                }
                 NBSEventTraceEngine.onClickEventExit();
            }
        });
        Button registerBtn = (Button) popView.findViewById(R.id.btn_register);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                context.startActivity(FastLoginActivity.buildIntent(context, trackKey, trackValue));
                if (!TextUtils.isEmpty(registerEventId)){
                    StatisticsAgent.onEV(registerEventId);
                }
                 NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Consumes every back key event, dismissing only on release (action 1 is KeyEvent.ACTION_UP),
     * so both press and release are swallowed. Other keys return false and pass on.
     */
    final boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (1 == event.getAction()){
                    dismiss();
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public void setTrack(String trackKey,String trackValue){
        this.trackKey = trackKey;
        this.trackValue = trackValue;
    }

    public void showAtLocation(View parent) {
        boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHome = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // When either physical key is missing, the content gets 48 dp of bottom padding; nothing
        // here ever removes that padding on later calls.
        if (!hasBack || !hasHome){
            getContentView().setPadding(0, 0, 0, (int)DensityUtil.dp2px(context.getResources(), 48));
        }
        setAnimationStyle(R.style.animation_prelogin);
        // Delegates to the framework overload, centred horizontally at the bottom with no offset.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
