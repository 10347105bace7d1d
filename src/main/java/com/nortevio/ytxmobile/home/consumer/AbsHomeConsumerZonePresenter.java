/*
 * Base presenter for a home-page user zone that ties together an AbsHomeUserZone view, an
 * AbsHomeConsumerZoneModel and a HomeUserProcessor. Subclasses supply onCreateView and loadData,
 * and the other lifecycle hooks do nothing by default. The model reports popup results through
 * showActivityInfo, and onDestroy tears down the model's requests and the view's children.
 */
package com.nortevio.ytxmobile.home.consumer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.ytxmobile.home.event.CustomQuoteChangeEvent;

public abstract class AbsHomeConsumerZonePresenter {

    protected AbsHomeUserZone view;
    protected AbsHomeConsumerZoneModel model;
    protected HomeUserProcessor processor;

    protected abstract void onCreateView(Fragment fragment, View root);

    protected abstract void loadData();

    protected void setModel(AbsHomeConsumerZoneModel model) {
        this.model = model;
    }

    protected void setView(AbsHomeUserZone view) {
        this.view = view;
    }

    public void setProcessor(HomeUserProcessor processor) {
        this.processor = processor;
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onHiddenChanged(boolean hidden) {
    }

    protected void onCustomQuoteChanged(CustomQuoteChangeEvent event) {
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Forwards the popup result only if a processor has been set; otherwise the result is dropped.
     */
    public void showActivityInfo(HomeStrategyPopupResult topMessage) {
        if (processor != null) {
            processor.updateActivityInfo(topMessage);
        }
    }

    /**
     * Releasing the model before nulling it cancels pending requests, so their callbacks stop
     * arriving after destruction.
     */
    protected void onDestroy() {
        if (model != null) {
            model.release();
            model = null;
        }
        if (view != null) {
            view.removeAllViews();
            view = null;
        }
    }

}
