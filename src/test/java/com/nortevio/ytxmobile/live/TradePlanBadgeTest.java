package com.nortevio.ytxmobile.live;

import android.view.View;
import android.view.ViewGroup;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.widget.badge.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** An active room (as the active plan opens it): on opening, its trade-plan button carries the count of unread plan orders. */
@RunWith(RobolectricTestRunner.class)
public class TradePlanBadgeTest {

    @After
    public void tearDown() {
        LiveTestSupport.finish();
    }

    static BadgeView badgeOf(View target) {
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) frame.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theUnreadPlanOrdersShowOnTheTradePlanButton() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        LiveRoomParcel room = LiveRoomParcel.buildAsActiveRoom(104);
        final FullLiveActivity activity = LiveTestSupport.open(FullLiveActivity.class,
                FullLiveActivity.buildParcelIntent(RuntimeEnvironment.getApplication(), room));
        LiveTestSupport.await("the video page", () -> FullLiveActivityTest.current(activity) instanceof FullLiveFragment);
        final View tradePlan = FullLiveActivityTest.current(activity).getView().findViewById(R.id.fl_trade_plan);
        final BadgeView badge = badgeOf(tradePlan);

        // opening the room asked for the count: the active room's two plan orders, none read yet (no sync time kept)
        LiveTestSupport.await("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }
}
