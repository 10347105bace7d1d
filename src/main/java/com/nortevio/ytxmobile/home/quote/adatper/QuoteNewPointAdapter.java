/*
 * Controls a viewpoint button with a red "new" marker and the popup it opens over a quote screen.
 * Teacher-zone, live-room and point-total data are pulled from LiveRoomManager: when a registered
 * callback fires, the red point is shown if LastViewIdStore reports the zone id as changed.
 * Clicking the button dims the activity window, opens a QuoteViewPop above the content view, hides
 * the red point and saves the zone id as seen; dismissing the popup restores the window.
 */
package com.nortevio.ytxmobile.home.quote.adatper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.model.LiveRoomManager;
import com.nortevio.ytxmobile.home.quote.LastViewIdStore;
import com.nortevio.ytxmobile.support.widgets.QuoteViewPop;

public class QuoteNewPointAdapter implements PopupWindow.OnDismissListener, LiveRoomManager.TeacherZoneCallback {
    private Context context;
    @InjectView(R.id.quote_red_point)
    ImageView redPoint;
    private int width;
    private View parentView;
    private QuoteViewPop popup;
    private TeacherZoneAndLive teacherZone;
    private LiveRoom liveRoom;
    private long pointTotal;
    private View anchorView;

    /**
     * fragment.getActivity() must be non-null, because setWindowAlpha casts the context to
     * Activity.
     */
    public QuoteNewPointAdapter(Fragment fragment, View contentView, View anchorView) {
        ButterKnife.inject(this, contentView);
        context = fragment.getActivity();
        this.parentView = contentView;
        this.anchorView = anchorView;
    }

    /**
     * Data is reloaded on every open, so the popup always reflects LiveRoomManager's current
     * state.
     */
    private void showPopupWindow() {
        loadData();
        int[] anchorViewLocationInView = new int[2];
        anchorView.getLocationInWindow(anchorViewLocationInView);

        int x = anchorViewLocationInView[0];
        // With width 220 the horizontal offset is 220*5/22 = 50 pixels, used both here and as the
        // x passed to showAtLocation.
        popup = new QuoteViewPop(this.context, x - width * 5 / 22);
        setWindowAlpha(0.5f);
        popup.setOnDismissListener(QuoteNewPointAdapter.this);
        if (liveRoom != null) {
            popup.setLiveRoom(liveRoom);
        }
        if (teacherZone != null) {
            popup.setTeacherZoneAndLive(teacherZone);
            popup.setPointTotal(pointTotal);
            popup.setData();
        }
        // Width mode 0 makes the popup use the width set below, while its height wraps its
        // content.
        popup.setWindowLayoutMode(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(1);
        popup.setWidth(width);
        int[] position = new int[2];
        parentView.getLocationInWindow(position);
        int parentHeight = parentView.getRootView().getMeasuredHeight();
        // With BOTTOM gravity, y counts up from the window bottom: a root 1920 high and a content
        // view at y 1700 give 220, so the popup's bottom edge sits on the content view's top.
        popup.showAtLocation(parentView, Gravity.START | Gravity.BOTTOM, width * 5 / 22, parentHeight - position[1]);
    }

    /**
     * Unlike onTeacherZoneReady, this can also hide the red point, so registerListener brings the
     * marker into sync both ways.
     */
    private void updateRedPoint() {
        if (teacherZone != null && redPoint != null) {
            boolean hasNew = LastViewIdStore.isChanged(context, teacherZone.getId());
            if (hasNew) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showRedPoint() {
        redPoint.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        teacherZone = LiveRoomManager.getInstance(context).getTeacherZone();
        liveRoom = LiveRoomManager.getInstance(context).getRoom();
        pointTotal = LiveRoomManager.getInstance(context).getPointTotal();
    }

    @Override
    public void onTeacherZoneReady() {
        loadData();
        if (teacherZone != null && redPoint != null) {
            boolean hasNew = LastViewIdStore.isChanged(context, teacherZone.getId());
            if (hasNew) {
                showRedPoint();
            }
        }
    }

    public void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = value;
        // Only an exact 1f clears the dim flag; any other value keeps the window dimmed behind the
        // popup.
        if (value == 1f) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Must be set before the popup is opened, since the popup width and both offsets derive from
     * it and default to 0.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void registerListener() {
        updateRedPoint();
        LiveRoomManager.getInstance(context).setTeacherZoneCallback(this);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    @OnClick(R.id.ib_quote_viewpoint)
    public void showPopup() {
        showPopupWindow();
        redPoint.setVisibility(View.INVISIBLE);
        if (teacherZone != null) {
            // Saving the id keeps the red point hidden until LastViewIdStore reports a different
            // zone id.
            LastViewIdStore.saveLastViewId(context, teacherZone.getId());
        }
        StatisticsAgent.onEV(context, "chartpage_opinion");
    }
}
