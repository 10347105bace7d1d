/*
 * Loads two pieces of visitor home-screen data over the API from ApiFactory.getMasApi(): the top
 * summary info and the front live-room list, both requested with the company id read from the
 * context. Results are delivered on the Android main thread and handed to the presenter by calling
 * its setter first and then its update method, so any view work happens on the UI thread. Each
 * request's Subscription is kept in a field so release() can cancel it. Errors and completion
 * leave the presenter untouched.
 */
package com.nortevio.ytxmobile.home.consumer.Visitor;

import android.content.Context;

import com.nortevio.data.HomeTopInfoResult;
import com.nortevio.data.LiveRoom;
import com.nortevio.data.LiveRoomsResult;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZoneModel;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeVisitorUserModel extends AbsHomeConsumerZoneModel {
    private static final String UM_MAIN_LIVEROOM = "liveroom.main";

    /**
     * Holds the latest top-info request so release() can cancel it; every call to getHomeInfo
     * overwrites it.
     */
    private Subscription getHomeTopInfoSubscription;
    private Subscription liveRoomsSubscription;

    public void getHomeInfo(final HomeVisitorUserPresenter presenter, Context context) {
        // observeOn(mainThread) is needed because onNext ends in presenter calls that update
        // views.
        getHomeTopInfoSubscription = ApiFactory.getMasApi().getHomeTopInfo(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeTopInfoResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(HomeTopInfoResult homeTopInfoResult) {
                        // Passes on only a result that carries data; the setter must run before
                        // updateTopInfo because that method reads the stored field.
                        if(homeTopInfoResult.data != null) {
                            presenter.setHomeTopInfoResult(homeTopInfoResult);
                            presenter.updateTopInfo();
                        }
                    }
                });
    }


    public void getMainLiveRoom(final HomeVisitorUserPresenter presenter, Context context) {
        liveRoomsSubscription = ApiFactory.getMasApi().getFrontList(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveRoomsResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveRoomsResult liveRoomsResult) {
                        if (liveRoomsResult.rooms != null) {
                            List<LiveRoom> liveRooms = liveRoomsResult.rooms;
                            // Only the first room is shown. An empty list or a null first entry
                            // leaves the presenter's current room and views unchanged.
                            if (liveRooms.size() != 0 && liveRooms.get(0) != null) {
                                presenter.setLiveRoom(liveRooms.get(0));
                                presenter.updateLiveRoom();
                            }
                        }
                    }
                });
    }

    @Override
    protected void release() {
        super.release();
        // Both requests are cancelled after the superclass release, so no callback can reach the
        // presenter afterwards.
        unSubscript(getHomeTopInfoSubscription);
        unSubscript(liveRoomsSubscription);
    }

    private void unSubscript(Subscription subscription) {
        // The null check covers a request that was never started, because its getter was not
        // called before release.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
