/*
 * Binds three views of the fragment's layout into its fields and clears them again: inject looks
 * each one up by id through the finder, and reset nulls the same three fields once the view is
 * gone.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.viewpagerindicator.CirclePageIndicator;

public class SimpleQuoteCustomFragment$$ViewInjector
{
	/**
	 * findRequiredView gets the field name as text so that a missing id is reported against that
	 * field; the two casts rely on the layout holding a ViewPager and a CirclePageIndicator.
	 */
	public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.SimpleQuoteCustomFragment target, Object source)
	{
		target.quotesViewPager = (ViewPager)finder.findRequiredView(source, R.id.vp_quotes, "field 'quotesViewPager'");
		target.quotesPagerIndicator = (CirclePageIndicator)finder.findRequiredView(source, R.id.quotes_pager_indicator, "field 'quotesPagerIndicator'");
		target.tradeTabContainer = finder.findRequiredView(source, R.id.rl_tab_container, "field 'tradeTabContainer'");
	}

	public static void reset(com.nortevio.ytxmobile.live.SimpleQuoteCustomFragment target)
	{
		target.quotesViewPager = null;
		target.quotesPagerIndicator = null;
		target.tradeTabContainer = null;
	}
}
