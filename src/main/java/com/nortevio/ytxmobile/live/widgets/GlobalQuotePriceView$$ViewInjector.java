/*
 * Binds the five quote widgets of a GlobalQuotePriceView to their views by id and later clears
 * them. ButterKnife.inject reaches this class after the view inflates its layout.
 */
package com.nortevio.ytxmobile.live.widgets;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class GlobalQuotePriceView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.widgets.GlobalQuotePriceView target, Object source) {
        // Each lookup is required, so a layout lacking any of these ids fails injection, and the
        // string names the field in that error.
        target.quoteNameView = (TextView) finder.findRequiredView(source, R.id.tv_quote_category_name, "field 'quoteNameView'");
        target.quotePointView = (TextView) finder.findRequiredView(source, R.id.tv_quote_category_point, "field 'quotePointView'");
        target.quoteIncrementView = (TextView) finder.findRequiredView(source, R.id.tv_quote_category_increment, "field 'quoteIncrementView'");
        target.quotePercentView = (TextView) finder.findRequiredView(source, R.id.tv_quote_category_percent, "field 'quotePercentView'");
        target.quoteContainerView = (ViewGroup) finder.findRequiredView(source, R.id.ll_quote_container, "field 'quoteContainerView'");
    }

    /**
     * Drops the references so the target no longer holds its views.
     */
    public static void reset(com.nortevio.ytxmobile.live.widgets.GlobalQuotePriceView target) {
        target.quoteNameView = null;
        target.quotePointView = null;
        target.quoteIncrementView = null;
        target.quotePercentView = null;
        target.quoteContainerView = null;
    }
}
