/*
 * Opens TradePlanFragment2 for a room in one of two modes. Both intent builders put the room into
 * the "ROOMINFO" extra, and createPlanIntent also sets the KEY_PLAN_PAGE flag. onCreate reads that
 * flag to choose between newSelfInstance and newViewerInstance, and adds the fragment under its
 * class name as tag.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

/**
 * 交易计划: hosts TradePlanFragment2 for the room of the "ROOMINFO" extra, as the room's
 * viewer (plan, holdings and profit chart), or as its overview when opened as the plan page.
 */
public class TradePlanActivity extends BaseActivity {

    private static final String KEY_PLAN_PAGE = "key_plan_page";

    /**
     * Gives the same intent as createIntent, only typed for an Activity caller.
     */
    public static Intent buildIntent(Activity activity, LiveRoomParcel room) {
        return createIntent(activity, room);
    }

    public static Intent createIntent(Context context, LiveRoomParcel room) {
        Intent intent = new Intent(context, TradePlanActivity.class);
        intent.putExtra("ROOMINFO", room);
        return intent;
    }

    public static Intent createPlanIntent(Context context, LiveRoomParcel room) {
        Intent intent = createIntent(context, room);
        intent.putExtra(KEY_PLAN_PAGE, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trade_plan);
        if (bundle == null) {
            LiveRoomParcel room = getIntent().getParcelableExtra("ROOMINFO");
            // An intent without the flag reads it as false and opens the viewer instance.
            TradePlanFragment2 fragment = getIntent().getBooleanExtra(KEY_PLAN_PAGE, false)
                    ? TradePlanFragment2.newSelfInstance(room)
                    : TradePlanFragment2.newViewerInstance(room);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_fragment_content, fragment, TradePlanFragment2.class.getSimpleName())
                    .commit();
        }
    }
}
