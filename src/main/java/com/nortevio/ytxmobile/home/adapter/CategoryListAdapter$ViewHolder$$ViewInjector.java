/*
 * Binds a CategoryListAdapter.ViewHolder's four fields (the name, price and range text views and
 * the check box) to their views by id, failing through findRequiredView when an id is missing.
 * reset nulls the same four fields.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CategoryListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CategoryListAdapter.ViewHolder target, Object source) {
        target.name = (TextView) finder.findRequiredView(source, R.id.tv_quote_name, "field 'name'");
        target.price = (TextView) finder.findRequiredView(source, R.id.tv_quote_price, "field 'price'");
        target.range = (TextView) finder.findRequiredView(source, R.id.tv_quote_range, "field 'range'");
        target.check = (CheckBox) finder.findRequiredView(source, R.id.cb_quote, "field 'check'");
    }

    public static void reset(CategoryListAdapter.ViewHolder target) {
        target.name = null;
        target.price = null;
        target.range = null;
        target.check = null;
    }
}
