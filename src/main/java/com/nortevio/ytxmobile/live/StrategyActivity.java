/*
 * Puts the strategy list fragment into the content container, built from the room parcel in the
 * intent. That parcel is null when the extra is missing.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

/**
 * A room's strategies (bundle "roomInfo"), hosting the strategy list fragment.
 */
public class StrategyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy);
        LiveRoomParcel roomInfo = getIntent().getParcelableExtra("roomInfo");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one it had, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_fragment_content, TextLiveStrategyFragment.newInstance(roomInfo, false))
                    .commit();
        }
    }
}
