/*
 * Binds ShowActivity's view fields to the views in its layout and wires the back button. inject
 * looks up each required view by id in the given source and casts it to the field's type, and a
 * view that is missing makes the lookup fail with the quoted field name. reset sets the same seven
 * fields to null so the activity keeps no views after it is torn down. Call inject after the
 * layout is set and reset when the views are released.
 */
package com.nortevio.ytxmobile.show.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class ShowActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ShowActivity target, Object source)
	{
		// The string literal names the field that would be reported if the view is missing.
		target.videoContainer = ((FrameLayout)finder.findRequiredView(source, R.id.video_container, "field 'videoContainer'"));
		target.videoView = ((PLVideoTextureView)finder.findRequiredView(source, R.id.surface_view, "field 'videoView'"));
		target.videoCover = ((ImageView)finder.findRequiredView(source, R.id.video_cover, "field 'videoCover'"));
		target.videoBuffering = ((YtxLoadingView)finder.findRequiredView(source, R.id.video_buffering, "field 'videoBuffering'"));
		target.slidingTabStrip = ((PagerSlidingTabStrip)finder.findRequiredView(source, R.id.viewpager_indicator, "field 'slidingTabStrip'"));
		target.viewPager = ((ViewPager)finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"));
		target.loadingView = ((YtxLoadingView)finder.findRequiredView(source, R.id.ytxLoading, "field 'loadingView'"));
		// The debouncing listener ignores repeated taps that come in quick succession and passes
		// the first one to onBackBtnClicked.
		finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtnClicked'").setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onBackBtnClicked(view);
			}
		});
	}

	/**
	 * The back button's listener is left in place, since only the fields are cleared here.
	 */
	public static void reset(ShowActivity target)
	{
		target.videoContainer = null;
		target.videoView = null;
		target.videoCover = null;
		target.videoBuffering = null;
		target.slidingTabStrip = null;
		target.viewPager = null;
		target.loadingView = null;
	}
}
