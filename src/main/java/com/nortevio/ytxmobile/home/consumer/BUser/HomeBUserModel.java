/*
 * Loads the featured live room for the home zone. It requests the company's live room list, takes
 * the first room flagged as front, and hands it to the presenter to store and draw. The request's
 * subscription is kept so that release can cancel a response that is still pending when the zone
 * is torn down.
 */
package com.nortevio.ytxmobile.home.consumer.BUser;

import android.content.Context;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.LiveRoomsResult;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZoneModel;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeBUserModel extends AbsHomeConsumerZoneModel {

    /**
     * Holds the latest request so release can cancel it. It stays null until getMainLiveRoom runs,
     * and each call replaces it.
     */
    private Subscription liveRoomsSubscription;

    /**
     * The company id comes from the given context. Results are observed on the main thread because
     * the presenter callbacks update views directly.
     */
    public void getMainLiveRoom(final HomeBUserPresenter presenter, Context context) {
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
                        // Only the first front room is used. For rooms [A not front, B front, C
                        // front], B is stored and drawn and the loop stops. With null rooms or no
                        // front room, the presenter keeps its previous room.
                        if (liveRoomsResult.rooms != null) {
                            List<LiveRoom> liveRooms = liveRoomsResult.rooms;
                            int size = liveRooms.size();
                           for (int i = 0; i < size; i++) {
                               if (liveRoomsResult.rooms.get(i).isFront()) {
                                   // The room must be stored before updateLiveRoom, because that
                                   // method reads the stored room.
                                   presenter.setLiveRoom(liveRooms.get(i));
                                   presenter.updateLiveRoom();
                                   break;
                               }
                           }
                        }
                    }
                });
    }


    @Override
    protected void release() {
        super.release();
        // The parent's cleanup runs first, then this zone's own request is cancelled.
        unSubscript(liveRoomsSubscription);
    }


    private void unSubscript(Subscription subscription) {
        // The subscription is null when release runs before any request was made.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
