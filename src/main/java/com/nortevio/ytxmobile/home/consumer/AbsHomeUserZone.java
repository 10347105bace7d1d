/*
 * RelativeLayout base for home user zones that inflates its content layout and hands data loading
 * to an attached presenter.
 */
package com.nortevio.ytxmobile.home.consumer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class AbsHomeUserZone extends RelativeLayout {

    protected AbsHomeConsumerZonePresenter presenter;

    public AbsHomeUserZone(Context context) {
        super(context);
    }

    public AbsHomeUserZone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsHomeUserZone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with no parent, so the root's XML layout attributes are not applied, and addView
     * gives it default parameters.
     */
    protected void initView(int lid) {
        addView(LayoutInflater.from(getContext()).inflate(lid, null));
    }

    /**
     * Does nothing until setPresenter has been called.
     */
    protected void loadData() {
        if (presenter != null)
            presenter.loadData();
    }

    protected void setPresenter(AbsHomeConsumerZonePresenter presenter) {
        this.presenter = presenter;
    }

    protected void onDestoryView() {

    }


}
