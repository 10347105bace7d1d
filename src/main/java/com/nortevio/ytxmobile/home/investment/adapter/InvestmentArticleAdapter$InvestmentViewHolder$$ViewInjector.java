/*
 * Binds an InvestmentViewHolder's cover, locked-cover overlay, lock icon and title from the item
 * layout. inject throws through findRequiredView if any id is absent, and reset drops the four
 * references again.
 */
package com.nortevio.ytxmobile.home.investment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class InvestmentArticleAdapter$InvestmentViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestmentArticleAdapter.InvestmentViewHolder target, Object source) {
    // cover and lockedCover stay plain Views with no cast, because the adapter only sets their
    // background and visibility.
    target.cover = finder.findRequiredView(source, R.id.investment_cover, "field 'cover'");
    target.lockedCover = finder.findRequiredView(source, R.id.investment_locked_cover, "field 'lockedCover'");
    target.locker = (ImageView) finder.findRequiredView(source, R.id.iv_investment_locker, "field 'locker'");
    target.articleTitle = (TextView) finder.findRequiredView(source, R.id.tv_article_title, "field 'articleTitle'");
  }

  public static void reset(InvestmentArticleAdapter.InvestmentViewHolder target) {
    target.cover = null;
    target.lockedCover = null;
    target.locker = null;
    target.articleTitle = null;
  }
}
