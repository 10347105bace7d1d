/*
 * Base for the presenter behind one home section: it holds the data loader, view and processor
 * that the processor injects, tracks whether it is resumed, and gives empty defaults for the
 * lifecycle hooks that subclasses may override. Popup results go back to the processor, and
 * release tears down the loader and the view.
 */
package com.nortevio.ytxmobile.home.activeplan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.ytxmobile.home.event.CategoriesChangedEvent;

public abstract class BaseHomePresenter {
    protected HomeDataLoader loader;
    protected HomeConsumerView view;
    protected HomeUserProcessor processor;

    protected boolean resumed;

    protected abstract void refresh();

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected abstract void onViewCreated(Fragment fragment, View rootView);

    /**
     * Dropped silently when no processor has been set.
     */
    public void onPopupResult(HomeStrategyPopupResult result) {
        if (processor != null) processor.onPopupResult(result);
    }

    protected void setLoader(HomeDataLoader loader) {
        this.loader = loader;
    }

    protected void setView(HomeConsumerView view) {
        this.view = view;
    }

    public void setProcessor(HomeUserProcessor processor) {
        this.processor = processor;
    }

    protected void onHomeEvent(CategoriesChangedEvent event) {

    }

    protected void onHiddenChanged(boolean hidden) {

    }

    protected void onPause() {
        this.resumed = false;
    }

    protected void onHide() {
    }

    protected void onShow() {
    }

    protected void onResume() {
        this.resumed = true;
    }

    /**
     * Each field is nulled after it is torn down, so a second call does nothing.
     */
    protected void release() {
        if (loader != null) {
            loader.unsubscribe();
            loader = null;
        }
        if (view != null) {
            view.removeAllViews();
            view = null;
        }
    }
}
