/*
 * Binds the order screen's tab strip and page pager to OrderActivity's fields by view id with
 * ButterKnife, and reset clears both fields again.
 */
package com.nortevio.ytxmobile.trade.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class OrderActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OrderActivity target, Object source) {
        // Both lookups are required: if the layout lacks either id, inject fails with the quoted
        // field description instead of leaving the field null.
        target.tabLayout = (TabLayout) finder.findRequiredView(source, R.id.tabs, "field \'tabLayout\'");
        target.orderViewPager = (ViewPager) finder.findRequiredView(source, R.id.vp_order, "field \'orderViewPager\'");
    }

    /**
     * Nulling both fields drops the activity's references to these views; any field added to
     * inject needs a matching line here.
     */
    public static void reset(OrderActivity target) {
        target.tabLayout = null;
        target.orderViewPager = null;
    }
}
