/*
 * Loads the home buttons and important-event quotations and passes them to a HomeBannerFragment on
 * the main thread. It follows the same request and display rules as ActivePlanPresenter, without
 * the room and plan requests. Each load cancels the previous request of its kind, and unsubscribe
 * cancels both.
 */
package com.nortevio.ytxmobile.home.banner;

import android.content.Context;

import com.nortevio.data.HomeButtonResult;
import com.nortevio.data.ImportantQuotationData;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.home.activeplan.HomeDataLoader;
import com.belromex.library.provider.ApiFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeDataPresenter extends HomeDataLoader {
    private Subscription quotationSubscription;
    private Subscription homeButtonSubscription;

    @Override
    protected void unsubscribe() {
        // Either subscription is still null if its load never ran, and unsubscribeSafely skips a
        // null one.
        unsubscribeSafely(homeButtonSubscription);
        unsubscribeSafely(quotationSubscription);
    }

    private void unsubscribeSafely(Subscription subscription) {
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void loadHomeButtons(final HomeBannerFragment fragment) {
        if(homeButtonSubscription != null) homeButtonSubscription.unsubscribe();
        // Any earlier button request was cancelled just above, so only the latest response reaches
        // the fragment.
        homeButtonSubscription = ApiFactory.getMasApi().getHomeButton()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleButtons((HomeButtonResult) o);
                    }

                    public void handleButtons(HomeButtonResult result) {
                        // A null result, a null list or an empty list leaves the buttons already
                        // shown unchanged.
                        boolean hasButtons = result != null && result.datas != null &&!result.datas.isEmpty();
                        if(hasButtons) {
                            fragment.showHomeButtons(result.datas);
                        }
                    }
                });
    }

    public void loadImportantEvents(final HomeBannerFragment fragment, Context context) {
        if(quotationSubscription != null) quotationSubscription.unsubscribe();
        quotationSubscription = ApiFactory.getHomePageApi()
                .getImportantQuotation(CompanyHelper.getCompanyId(context), UserHelper.getInstance(context).getUserType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleQuotation((ImportantQuotationData) o);
                    }

                    public void handleQuotation(ImportantQuotationData info) {
                        // The articles reach the fragment before setupBanner runs; a null or empty
                        // list hides the banner instead.
                        if (info.articles != null && !info.articles.isEmpty()) {
                            fragment.showBanner();
                            fragment.setImportantEvents(info.articles);
                            fragment.setupBanner();
                        } else {
                            fragment.hideBanner();
                        }
                    }
                });
    }

}
