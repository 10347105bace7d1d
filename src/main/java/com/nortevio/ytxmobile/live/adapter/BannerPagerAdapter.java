/*
 * Feeds a ViewPager with banner pages that seem to repeat without end: the count is reported as
 * Integer.MAX_VALUE and each pager position is folded onto the banner list by modulo. One inflated
 * view per list index is cached and reused, bound afresh on each instantiation and never removed,
 * so destroyItem does nothing. Tapping a page records a statistics event and opens that banner in
 * the web view screen.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.ImportantEvent;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.image.ImageTransformation;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<ImportantEvent> banners;
    /**
     * Views keyed by list index (the position after modulo), kept for the adapter's lifetime and
     * shared by every pager position that maps to that index.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public BannerPagerAdapter(Context context, List<ImportantEvent> banners) {
        this.context = context;
        // Lists of one or two banners are padded by doubling in place, which changes the caller's
        // list: one banner becomes two, then four copies, and two banners become four. An empty
        // list stays empty, and the modulo in instantiateItem needs a non-empty list.
        if (banners.size() == 1) {
            banners.addAll(banners);
        }
        if (banners.size() == 2) {
            banners.addAll(banners);
        }
        this.banners = banners;
    }

    private void bindBannerView(final int position, View view) {
        TextView desc = (TextView) view.findViewById(R.id.tv_desc);
        ImageView thumbnail = (ImageView) view.findViewById(R.id.iv_activity_thumbnail);
        // The placeholder and the error image use the same drawable.
        Glide.with(context).load(banners.get(position).bannerImg).placeholder(R.drawable.home_banner).error(R.drawable.home_banner).transform(new ImageTransformation(context)).into(thumbnail);
        desc.setText(String.valueOf(banners.get(position).authorId));
        // Read once per bind, so a click reports the account type as it was when the page was last
        // bound.
        final String userType = String.valueOf(UserHelper.getInstance(context).getUserTypeAccount());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                StatisticsAgent.onEV("homepage_activities", "activities", banners.get(position).title, "userType", userType);
                openEvent(banners.get(position));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void openEvent(ImportantEvent event) {
        if (event != null) {
            Intent intent = WebViewActivity.buildIntent(context, event);
            // Starting an activity from a context that is not an Activity requires a new task, and
            // the context here may be any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with four banners, position 7 gives index 3, and so do positions 3 and 11.
        int realCount = position % banners.size();
        if (!viewCache.containsKey(realCount)) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_liveroom_introduce, container, false);
            viewCache.put(realCount, view);
        }
        View view = viewCache.get(realCount);
        bindBannerView(realCount, view);
        // A cached view still attached from an earlier position is not added again, since adding a
        // view that already has a parent throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
