/*
 * Provides the two pages of the show screen. Page 0 is a refreshable video list that uses the
 * shared ShowListAdapter, and page 1 is a description page for the show and its teacher. The
 * number of pages and their titles come from setTitles. The refresh and load-more listeners must
 * be set before page 0 is created, because instantiateItem attaches them at that moment.
 * bindIntroduction fills the description views and relies on page 1 having been created, since
 * that is when descView is set. Item updates are passed straight to the list adapter.
 */
package com.nortevio.ytxmobile.show.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.show.data.ShowIntroduction;
import com.nortevio.ytxmobile.show.data.ShowListItem;
import com.nortevio.ytxmobile.trade.util.ViewFinder;

import java.util.List;

/**
 * 播放视频列表，描述的adapter
 */
public class ShowPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;

    private ShowListAdapter listAdapter;
    //视频列表
    private SuperRecyclerView recyclerView;
    private OnMoreListener moreListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    //产品描述界面
    private View descView;
    /**
     * Starts empty, so the pager shows no pages until setTitles is called.
     */
    private String[] titles = new String[0];
    private Context context;

    public ShowPagerAdapter(Context context, ShowListAdapter listAdapter) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.listAdapter = listAdapter;
    }

    /**
     * A null teacher hides the whole teacher block. Otherwise the block is shown and the avatar,
     * name, title and info are filled in.
     */
    private void bindTeacher(ShowIntroduction.ShowTeacher teacherIntro) {
        if (teacherIntro == null) {
            ViewFinder.findViewCached(descView, R.id.rl_teacher_intro).setVisibility(View.GONE);
        } else {
            ViewFinder.findViewCached(descView, R.id.rl_teacher_intro).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(teacherIntro.iconUrl)) {
                ImageView avatarView = (ImageView) ViewFinder.findViewCached(descView, R.id.user_avatar);
                int avatarWidth = context.getResources().getDimensionPixelSize(R.dimen.show_teacher_icon_width);
                int avatarHeight = context.getResources().getDimensionPixelSize(R.dimen.show_teacher_icon_height);
                // The avatar is loaded at the icon's dimension size and cropped to a circle, with
                // the default avatar shown while loading and on error. An empty URL leaves the
                // image view as it was.
                com.bumptech.glide.Glide.with(context)
                        .load(teacherIntro.iconUrl)
                        .placeholder(R.drawable.me_default_avatar)
                        .error(R.drawable.me_default_avatar)
                        .override(avatarWidth, avatarHeight).
                        bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                        .into(avatarView);
            }
            ((TextView) ViewFinder.findViewCached(descView, R.id.tx_username)).setText(teacherIntro.teacherName);
            ((TextView) ViewFinder.findViewCached(descView, R.id.tv_teacher_title)).setText(teacherIntro.teacherTitle);
            ((TextView) ViewFinder.findViewCached(descView, R.id.tv_teacher_info)).setText(teacherIntro.teacherInfo);
        }
    }

    /**
     * An empty or null intro hides the intro section instead of showing a blank one.
     */
    private void bindShowIntro(String showIntro) {
        if (TextUtils.isEmpty(showIntro)) {
            ViewFinder.findViewCached(descView, R.id.show_intro).setVisibility(View.GONE);
        } else {
            ViewFinder.findViewCached(descView, R.id.show_intro).setVisibility(View.VISIBLE);
            TextView tv_showIntro = (TextView) ViewFinder.findViewCached(descView, R.id.tv_showIntro);
            tv_showIntro.setText(showIntro);
        }
    }

    public SuperRecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * A null introduction changes nothing, so the description page keeps whatever it showed
     * before.
     */
    public void bindIntroduction(ShowIntroduction introduction) {
        if (introduction != null) {
            bindShowIntro(introduction.getShowIntro());
            bindTeacher(introduction.getTeacherIntro());
        }
    }

    /**
     * Goes straight to the list adapter, which also resets the selection and the hasMore flag.
     */
    public void setItems(List<ShowListItem> its) {
        this.listAdapter.setItems(its);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void appendItems(List<ShowListItem> its) {
        this.listAdapter.appendItems(its);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is the number of titles, and getPageTitle reads the same array by index.
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        // Only positions 0 and 1 inflate a layout.
        if (position == 0) {
            v = this.inflater.inflate(R.layout.layout_show_list, container, false);
            this.recyclerView = (SuperRecyclerView) v.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(listAdapter);
            // The same load-more listener is given to both the adapter and the recycler view.
            listAdapter.setMoreListener(moreListener);
            recyclerView.setMoreListener(moreListener);
            // When a refresh listener is set, the spinner is shown for the first load but
            // pull-to-refresh is turned off, so the user can't start another refresh.
            if (refreshListener != null) {
                recyclerView.setRefreshListener(refreshListener);
                recyclerView.setRefreshing(true);
                recyclerView.getSwipeToRefresh().setEnabled(false);
            }
        } else if (position == 1) {
            v = this.inflater.inflate(R.layout.layout_show_desc, container, false);
            // Kept so the description can be bound after the page exists. Calling bindIntroduction
            // before this runs leaves descView null.
            descView = v;
        }
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, as returned by instantiateItem.
        return object == view;
    }
}
