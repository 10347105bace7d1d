/*
 * Opens the trade plan of one teacher in a room. buildIntent puts the teacher (as a parcelable)
 * and the room id into the intent, and onCreate adds TradePlanFragment, built from both, to the
 * container layout.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortevio.data.TradePlanTeacher;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;

/**
 * 活动交易计划: hosts TradePlanFragment for a teacher of an active room.
 */
public class ActiveTradePlanActivity extends BaseActivity {

    public static Intent buildIntent(Context context, TradePlanTeacher teacher, int roomId) {
        Intent intent = new Intent(context, ActiveTradePlanActivity.class);
        intent.putExtra("teacher", teacher);
        intent.putExtra("roomId", roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trade_plan);
        // On recreation the fragment manager restores the fragment, so it is added only the first
        // time.
        if (bundle == null) {
            TradePlanTeacher teacher = getIntent().getParcelableExtra("teacher");
            // An intent without the room id reads it as 0.
            int roomId = getIntent().getIntExtra("roomId", 0);
            // The fragment is tagged with its class name, so it can be found again with
            // findFragmentByTag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_fragment_content, TradePlanFragment.newInstance(teacher, roomId), TradePlanFragment.class.getSimpleName())
                    .commit();
        }
    }
}
