/*
 * Layout container for one home section: it inflates section layouts into itself and keeps a link
 * to the presenter that drives it.
 */
package com.nortevio.ytxmobile.home.activeplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class HomeConsumerView extends RelativeLayout {
    protected BaseHomePresenter presenter;

    public HomeConsumerView(Context context) {
        super(context);
    }

    protected void addLayout(int layoutId) {
        addView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    protected void setPresenter(BaseHomePresenter presenter) {
        this.presenter = presenter;
    }
}
