/*
 * A full-width popup that holds a BaseIndexSetting's view and closes when that setting reports
 * cancel or confirm. The constructor loads the current values into the setting, detaches its view
 * from any earlier parent, installs the view as content and registers the window as the setting's
 * observer. Both callbacks unregister the window before dismissing it. showAtLocation(View)
 * stretches the popup from the anchor's top to the bottom of the screen and places it at the
 * anchor.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nortevio.chart.indexsetting.BaseIndexSetting;
import com.nortevio.chart.util.DensityUtils;
import com.nortevio.logutil.AppLogger;

public class IndexSettingWindow extends PopupWindow implements BaseIndexSetting.SettingObserver {

    private Context context;

    public IndexSettingWindow(Context context, final BaseIndexSetting contentView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        contentView.updateIndexValuesFromConfig();
        View view = contentView.getView();
        // A view can have only one parent, so a view still attached to an earlier window must be
        // removed before setContentView. Any failure here is logged and construction continues.
        removeFromParent(view);
        setContentView(view);
        // Focusable so the popup takes key input; the transparent drawable is set as its
        // background.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.registerObserver(this);
    }

    private void removeFromParent(View view) {
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            AppLogger.error("IndexSettingWindow", e);
        }
    }

    @Override
    public void onCancelClicked(BaseIndexSetting setting) {
        setting.unregisterObserver(this);
        dismiss();
    }

    @Override
    public void onConfirmClicked(BaseIndexSetting setting) {
        setting.unregisterObserver(this);
        android.util.Log.d("IndexSettingWindow", "===click confirm in IndexSettingWindow===");
        dismiss();
    }

    public void showAtLocation(View anchor) {

        // When the device reports both BACK and HOME keys, no padding is added. Otherwise the
        // content gets 48dp of bottom padding.
        boolean virtualKeys = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        if (!virtualKeys) {
            View contentView = getContentView();
            contentView.setPadding(0, 0, 0, (int) DensityUtils.dp2px(context.getResources(), 48.0F));
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        int screenHeight = point.y;

        int[] locations = new int[2];//x offset, y offset
        anchor.getLocationOnScreen(locations);

        // The height is set to the screen height minus the anchor's screen y. For example, a 1920
        // px screen with the anchor at y 600 gives 1320. Until it is set, getHeight returns the
        // WRAP_CONTENT value, so any anchor above the screen bottom triggers this.
        if (getHeight() < screenHeight - locations[1]) {
            setHeight(screenHeight - locations[1]);
        }

        // Screen coordinates are passed as offsets with NO_GRAVITY, so the popup's top-left corner
        // lands on the anchor's top-left corner.
        showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1]);
    }
}
