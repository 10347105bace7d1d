/*
 * Issues the home screen's network requests through ApiFactory and hands the results to fragments
 * on the main thread. Each kind of request keeps its own Subscription, and starting a request
 * cancels the previous one of the same kind; unsubscribe cancels all three. loadActivePlan and
 * loadActiveRoom share roomSubscription, so calling either one cancels a pending call of the
 * other. loadActivePlan chains two requests: it looks up the active rooms, records the first
 * room's id, fetches that room's plan, and then shows or hides the fragment's plan section.
 */
package com.nortevio.ytxmobile.home.activeplan.ui;

import android.content.Context;

import com.nortevio.data.ActiveUserRoomResult;
import com.nortevio.data.HomeActivePlanInfo;
import com.nortevio.data.HomeButtonResult;
import com.nortevio.data.ImportantQuotationData;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.home.activeplan.HomeDataLoader;
import com.nortevio.ytxmobile.home.banner.HomeBannerFragment;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.belromex.library.provider.ApiFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ActivePlanPresenter extends HomeDataLoader {
    private Subscription quotationSubscription;
    private Subscription homeButtonSubscription;
    private Subscription roomSubscription;
    /**
     * Written inside loadActivePlan's flatMap before the plan request and read in its onNext, so
     * the id passed to showActivePlan belongs to the room whose plan arrived; loadActiveRoom
     * leaves it unchanged.
     */
    private int roomId;

    private void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void unsubscribe() {
        unsubscribeSafely(homeButtonSubscription);
        unsubscribeSafely(quotationSubscription);
        unsubscribeSafely(roomSubscription);
    }

    private void unsubscribeSafely(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void loadActivePlan(final ActivePlanFragment fragment, Context context) {
        if (roomSubscription != null) roomSubscription.unsubscribe();
        // Rooms are looked up by the company id read from the context.
        roomSubscription = ApiFactory.getMasApi().getActiveRoomId(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ActiveUserRoomResult, rx.Observable<HomeActivePlanInfo>>() {
                    @Override
                    public rx.Observable<HomeActivePlanInfo> call(ActiveUserRoomResult result) {
                        rx.Observable<HomeActivePlanInfo> observable;
                        // A null result or an empty room list becomes an error Observable, so no
                        // plan request is made.
                        if (result != null && !result.rooms.isEmpty()) {
                            // Only the first room counts: with rooms 42 and 7, roomId becomes 42
                            // and the plan for room 42 is fetched.
                            ActivePlanPresenter.this.setRoomId(result.rooms.get(0).roomId);
                            observable = ApiFactory.getTradePlanApi().getActivePlanInfo(result.rooms.get(0).roomId);
                        } else {
                            observable = rx.Observable.error(new IllegalStateException("fetch roomId error"));
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The value is cast to HomeActivePlanInfo, which is the only type the
                        // flatMap emits.
                        handleActivePlanInfo((HomeActivePlanInfo) o);
                    }

                    public void handleActivePlanInfo(HomeActivePlanInfo info) {
                        // A plan with no teachers is handled like a failure. showPlanSection must
                        // run before showActivePlan because it inflates the stub and finds the
                        // views that showActivePlan fills.
                        if (info != null && !info.strategyAuthorDomains.isEmpty()) {
                            fragment.showPlanSection();
                            fragment.showActivePlan(info, roomId);
                        }else {
                            fragment.hidePlanSection();
                        }
                    }

                    @Override
                    public void onFailed(ApiException exception) {
                        // A failed request hides the plan section, the same result an empty plan
                        // gives.
                        fragment.hidePlanSection();
                    }

                });
    }

    public void loadHomeButtons(final HomeBannerFragment fragment) {
        if (homeButtonSubscription != null) homeButtonSubscription.unsubscribe();
        // Buttons are shown only when the list is non-empty; otherwise the fragment is left as it
        // is.
        homeButtonSubscription = ApiFactory.getMasApi().getHomeButton()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleButtons((HomeButtonResult) o);
                    }

                    public void handleButtons(HomeButtonResult result) {
                        if (result != null && result.datas != null && !result.datas.isEmpty()) {
                            fragment.showHomeButtons(result.datas);
                        }
                    }
                });
    }

    public void loadImportantEvents(final HomeBannerFragment fragment, Context context) {
        if (quotationSubscription != null) quotationSubscription.unsubscribe();
        // The quotation request is keyed by the company id and the user's type.
        quotationSubscription = ApiFactory.getHomePageApi()
                .getImportantQuotation(CompanyHelper.getCompanyId(context), UserHelper.getInstance(context).getUserType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleQuotation((ImportantQuotationData) o);
                    }

                    public void handleQuotation(ImportantQuotationData info) {
                        if (info.articles != null && !info.articles.isEmpty()) {
                            // The banner is made visible and given the articles, and only then set
                            // up; with no articles it is hidden.
                            fragment.showBanner();
                            fragment.setImportantEvents(info.articles);
                            fragment.setupBanner();
                        } else {
                            fragment.hideBanner();
                        }
                    }
                });
    }

    public void loadActiveRoom(final HomeBannerFragment fragment, Context context) {
        // This shares roomSubscription with loadActivePlan, so a pending plan load is cancelled
        // here.
        if (roomSubscription != null) roomSubscription.unsubscribe();
        roomSubscription = ApiFactory.getMasApi().getActiveRoomId(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleActiveRoom((ActiveUserRoomResult) o);
                    }

                    public void handleActiveRoom(ActiveUserRoomResult result) {
                        // Opens the first room. With no room, the trade plan tip is shown instead.
                        if (result != null && !result.rooms.isEmpty()) {
                            // The parcel is built only from the first room's id.
                            LiveRoomParcel parcel = LiveRoomParcel.buildAsActiveRoom(result.rooms.get(0).roomId);
                            fragment.openTradePlanPage(parcel);
                        } else {
                            fragment.showTradePlanTipDialog();
                        }
                    }
                });
    }
}
