/*
 * Reads the live type from the intent, defaulting to 0 when the extra is missing. It then attaches
 * a fresh LiveTransferAdapter to a vertical RecyclerView. No data is requested here, so the list
 * shows only what the adapter itself provides.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.live.adapter.LiveTransferAdapter;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

/**
 * The rooms of one live type (extra "videoType"), listed by LiveTransferAdapter.
 */
public class LiveTransferActivity extends BaseActivity {
    YtxTitle title;
    RecyclerView recyclerView;

    private LiveTransferAdapter adapter;
    private int videoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_transfer);
        videoType = getIntent().getIntExtra("videoType", 0);
        adapter = new LiveTransferAdapter();
        // The layout manager must be set before the list can lay out any item.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
