/*
 * Shows a list of ActivityMessage entries as swipeable image pages and advances one page every
 * five seconds, wrapping back to the first page. A Timer thread fires each tick and posts the page
 * change through a Handler onto the thread that built the view. Attaching to the window starts the
 * timer, detaching stops it, and setData restarts it while the view is attached. Page views are
 * cached by position and reused. Tapping an image logs a statistics event and then opens account
 * opening, chat or a web page, depending on the message type.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortevio.data.ActivityMessage;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.easeChat.HXChatProxy;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 活动栏
 */
public class ActivityBannerView extends LinearLayout {
    private static final String TAG = "ActivityBannerView";
    /**
     * The cache is keyed by page position and never cleared, so after setData each position reuses
     * its old view; the image and click target are bound again in instantiateItem.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    private ViewPager viewPager;
    private List<ActivityMessage> activities = Lists.newArrayList();
    private Timer timer;
    /**
     * The Handler is created on the constructing thread, which is the view's thread, so timer
     * ticks change the ViewPager there instead of on the Timer thread.
     */
    private Handler handler = new Handler();

    public ActivityBannerView(Context context) {
        this(context, null);
    }

    public ActivityBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_activity_banner, this, true);
        viewPager = (ViewPager) findViewById(R.id.vp_activity_banner);
        // Keeps up to ten pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setData(List<ActivityMessage> activities) {
        this.activities = activities;
        pagerAdapter.notifyDataSetChanged();
        // Restarts auto-scroll so the timer starts again after the data change, only while attached.
        if (getWindowToken() != null) {
            start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // start does nothing when there are no items, so a banner that is attached while empty
        // stays idle until setData is called.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return activities == null ? 0 : activities.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // A cached view is added to the container again below, which relies on destroyItem
            // having already removed it.
            if (viewMap.get(position) != null) {
                view = viewMap.get(position);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.widget_activity_banner_item, null);
                viewMap.put(position, view);
            }
            final ActivityMessage activity = activities.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            // The listener is replaced on every bind and captures the message for this position,
            // so a reused view opens its current item.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nav(activity);
                }
            });
            Picasso.with(getContext()).load(activity.img).into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // this is used for notifyDataSetChanged() to actually reload the views
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private void nav(ActivityMessage activityMessage) {
        // Every tap logs "home_banner" before branching; account opening also logs its own event.
        StatisticsAgent.onEV(getContext(), "home_banner");
        switch (activityMessage.type) {
            case OPEN_ACCOUNT:
                WebViewActivity.openAccount(getContext());
                StatisticsAgent.onEV(getContext(), "gotoopenacc", "source_type", "activity");
                break;
            case CHAT:
                HXChatProxy.getInstance(getContext()).goChat();
                break;
            // Any other type opens WebViewActivity, with the whole message passed as the "data"
            // extra.
            default:
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("type", WebViewActivity.DataType.ACTIVITY_MESSAGE);
                intent.putExtra("data", activityMessage);
                getContext().startActivity(intent);
        }
    }

    public void start() {
        // Stopping first means repeated start calls never leave two timers running.
        stop();
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) return;
        timer = new Timer();
        // The first advance comes after 5 s and then every 5 s. Example: with 3 pages the index
        // goes 0, 1, 2, 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int currentPage = viewPager.getCurrentItem();
                        int totalPage = pagerAdapter.getCount();
                        // Using ">=" also wraps to 0 when the current index is past the end after
                        // the list has shrunk.
                        if (currentPage >= totalPage - 1) {
                            ActivityBannerView.this.viewPager.setCurrentItem(0);
                        } else {
                            ActivityBannerView.this.viewPager.setCurrentItem(currentPage + 1);
                        }
                    }
                });
            }
        }, 5 * 1000, 5 * 1000);
    }

    public void stop() {
        if (timer != null) {
            // cancel drops the scheduled task, and clearing the field makes repeated stop calls do
            // nothing.
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }
}
