/*
 * Builds one QuoteDetailFragmentParcel per category id for the pager. Only the page of the
 * requested category gets the line type and index name, and that page is selected. Creating the
 * screen also starts QuoteDetailModel's load for the current time and user. It joins a live room
 * through the LiveRoomManager instance, either the room id from the intent or, without one, the
 * bound room once its callback fires. onDestroy leaves the room, unregisters the listener and
 * releases the manager in that order. The two education flags are kept here so the pages can share
 * them.
 */
package com.nortevio.ytxmobile.home.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.home.model.LiveRoomManager;
import com.nortevio.ytxmobile.home.quote.adatper.QuoteDetailPagerAdapter;
import com.nortevio.ytxmobile.home.quote.data.QuoteDetailFragmentParcel;
import com.nortevio.ytxmobile.home.quote.diurnal.QuoteDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote detail pages, one QuoteDetailFragment per category of the list, swiped in quote_view_pager
 * and opened at the requested category, with the day's information (QuoteDetailModel) loaded for them. The live room of the page (the given one, else the bound
 * one) feeds the teacher points of the trade tab through LiveRoomManager.
 */
public class QuoteDetailActivity extends BaseActivity {
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    private static final String EXTRA_LINE_TYPE = "extra_line_type";
    private static final String EXTRA_CATEGORY_IDS = "extra_category_ids";
    private static final String EXTRA_INDEX_NAME = "extra_index_name";
    private static final String EXTRA_SOURCE = "extra_source";
    /**
     * Only start puts this extra; intents built from buildExtras alone carry no room id.
     */
    private static final String EXTRA_ROOM_ID = "extra_room_id";

    ViewPager viewPager;

    /**
     * Held only in memory for this activity's lifetime, not written to the saved state here.
     */
    private boolean slideEducationShown;
    private boolean dragEducationShown;
    private LiveRoomManager liveRoomManager;

    /**
     * Packs the page extras without a room id, so a screen opened with only these falls back to
     * the bound room.
     */
    public static Bundle buildExtras(String categoryId, String lineType, ArrayList<String> categoryIds,
                                     String indexName, String source) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CATEGORY_ID, categoryId);
        bundle.putString(EXTRA_LINE_TYPE, lineType);
        bundle.putStringArrayList(EXTRA_CATEGORY_IDS, categoryIds);
        bundle.putString(EXTRA_INDEX_NAME, indexName);
        bundle.putString(EXTRA_SOURCE, source);
        return bundle;
    }

    public static void start(Context context, String categoryId, String lineType, ArrayList<String> categoryIds,
                             long roomId, String source) {
        Intent intent = new Intent(context, QuoteDetailActivity.class);
        // start passes no index name, so pages opened this way get a null indexName.
        intent.putExtras(buildExtras(categoryId, lineType, categoryIds, null, source));
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_detail);
        Intent intent = getIntent();
        String categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID);
        ArrayList<String> categoryIds = intent.getStringArrayListExtra(EXTRA_CATEGORY_IDS);
        // Without a list, the pager holds a single page for the requested category.
        if (categoryIds == null || categoryIds.isEmpty()) {
            categoryIds = new ArrayList<>();
            categoryIds.add(categoryId);
        }
        List<QuoteDetailFragmentParcel> parcels = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < categoryIds.size(); i++) {
            QuoteDetailFragmentParcel parcel = new QuoteDetailFragmentParcel();
            parcel.categoryId = categoryIds.get(i);
            // For ids ["A","B","C"] and categoryId "B", current becomes 1 and only page B gets the
            // line type; with no match, page 0 is shown.
            if (parcel.categoryId != null && parcel.categoryId.equals(categoryId)) {
                parcel.lineType = intent.getStringExtra(EXTRA_LINE_TYPE);
                parcel.indexName = intent.getStringExtra(EXTRA_INDEX_NAME);
                current = i;
            }
            parcels.add(parcel);
        }
        QuoteDetailPagerAdapter adapter = new QuoteDetailPagerAdapter(getSupportFragmentManager());
        adapter.setSource(intent.getStringExtra(EXTRA_SOURCE));
        adapter.setData(parcels, true);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(current);
        // the day's information the pages show under their chart
        UserHelper user = UserHelper.getInstance(this);
        QuoteDetailModel.getInstance().loadDiurnalInformation(user.getUserType(), System.currentTimeMillis(),
                user.getToken(), CompanyHelper.getCompanyId(this));

        liveRoomManager = LiveRoomManager.getInstance(this);
        liveRoomManager.registerLiveListener();
        // A missing extra reads as 0, which takes the bound-room branch.
        long roomId = intent.getLongExtra(EXTRA_ROOM_ID, 0L);
        if (roomId > 0) {
            liveRoomManager.setLiveRoomId(roomId);
            liveRoomManager.loadRoom(roomId);
            liveRoomManager.enterLiveRoom();
        } else {
            // The callback is set before loadBindRoom starts, so the ready notice has a receiver.
            liveRoomManager.setBindRoomCallback(new LiveRoomManager.BindRoomCallback() {
                @Override
                public void onBindRoomReady() {
                    liveRoomManager.enterLiveRoom();
                }
            });
            liveRoomManager.loadBindRoom();
        }
    }

    @Override
    protected void onDestroy() {
        liveRoomManager.leaveLiveRoom();
        liveRoomManager.unregisterLiveListener();
        liveRoomManager.release();
        super.onDestroy();
    }

    public boolean isSlideEducationShown() {
        return slideEducationShown;
    }

    public void setSlideEducationShown(boolean slideEducationShown) {
        this.slideEducationShown = slideEducationShown;
    }

    public boolean isDragEducationShown() {
        return dragEducationShown;
    }

    public void setDragEducationShown(boolean dragEducationShown) {
        this.dragEducationShown = dragEducationShown;
    }
}
