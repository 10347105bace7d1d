/*
 * Opens the teacher ranking of a room. buildIntent puts the room into the "ROOMINFO" extra, and
 * onCreate adds TeacherRankFragment, built from it, to the container of the shared trade-plan
 * layout.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

/**
 * 老师排行: hosts TeacherRankFragment for the room of the "ROOMINFO" extra.
 */
public class TeacherRankActivity extends BaseActivity {

    public static Intent buildIntent(Context context, LiveRoomParcel room) {
        Intent intent = new Intent(context, TeacherRankActivity.class);
        intent.putExtra("ROOMINFO", room);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trade_plan);
        // The fragment is added only on the first creation, because the fragment manager restores
        // it after a recreation.
        if (bundle == null) {
            LiveRoomParcel room = getIntent().getParcelableExtra("ROOMINFO");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_fragment_content, TeacherRankFragment.newInstance(room), TeacherRankFragment.class.getSimpleName())
                    .commit();
        }
    }
}
