/*
 * Binds HomePageTopInfoProcesser's views. inject resolves each id from source, stores the login
 * count view in loginNum and sets debouncing click listeners that forward to clickMaxProfit and
 * clickProfitSpace. reset only clears loginNum; the click listeners stay on their views.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class HomePageTopInfoProcesser$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HomePageTopInfoProcesser target, Object source) {
        View view;
        // These are required lookups: a missing id makes inject fail instead of leaving a null
        // field or an unbound click.
        view = finder.findRequiredView(source, R.id.tv_num_login, "field 'loginNum'");
        target.loginNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_max_profit_container, "method 'clickMaxProfit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickMaxProfit(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_profit_space_container, "method 'clickProfitSpace'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickProfitSpace(p0);
                    }
                });
    }

    public static void reset(HomePageTopInfoProcesser target) {
        target.loginNum = null;
    }
}
