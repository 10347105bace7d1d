/*
 * Loads one page of a show room and combines it with the permission for the room's product type.
 * Subclasses only supply loadRoom for their own endpoint. load chains that room request into a
 * permission request and merges the two results into a ShowResult. It then delivers the ShowResult
 * on the main thread. A null room gives a null result instead of a permission call, and failures
 * go to onError if one was given.
 */
package com.nortevio.ytxmobile.show.source;

import com.nortevio.data.PermissionResult;
import com.nortevio.data.VipShowRoom;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.show.data.ShowIntroduction;
import com.nortevio.ytxmobile.show.data.ShowListItem;
import com.nortevio.ytxmobile.show.data.ShowResult;
import com.belromex.library.provider.ApiFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 直播间产品基类
 */
public abstract class BaseShowLoader implements ShowLoader {

    /**
     * Returns the room data for the page of programmes played before pageTime, where 0 means the
     * newest page.
     */
    public abstract Observable<VipShowRoom> loadRoom(long pageTime);

    @Override
    public void load(long pageTime, final Action1<ShowResult> onSuccess, final Action1<ApiException> onError) {
        loadRoom(pageTime).flatMap(new Func1<VipShowRoom, Observable<ShowResult>>() {
            @Override
            public Observable<ShowResult> call(final VipShowRoom vipShowRoom) {
                // The permission request runs only when a room came back. zipWith pairs the one
                // room with its one permission result to build the ShowResult.
                return vipShowRoom == null ? Observable.just((ShowResult) null) :
                        Observable.just(vipShowRoom).zipWith(loadPermissions(vipShowRoom.activeType), new Func2<VipShowRoom, PermissionResult, ShowResult>() {
                            @Override
                            public ShowResult call(VipShowRoom vipShowRoom, PermissionResult permissionResult) {
                                ShowResult showResult = new ShowResult();
                                showResult.setPermission(permissionResult.permission);
                                showResult.setDefaultVideoImage(vipShowRoom.defaultImageUrl);
                                showResult.setShowIntroduction(ShowIntroduction.from(vipShowRoom.programIntro));
                                showResult.setShowListItems(ShowListItem.fromVipShowRoom(vipShowRoom.videoProgramList));
                                return showResult;
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ShowResult>() {
            @Override
            public void onNext(ShowResult showResult) {
                onSuccess.call(showResult);
            }

            // An onError callback is optional, and without one a failure is dropped silently.
            @Override
            protected void onFailed(ApiException e) {
                if (onError != null) {
                    onError.call(e);
                }
            }
        });
    }

    /**
     * Subclasses can override this to use a different permission source.
     */
    protected Observable<PermissionResult> loadPermissions(int activeType) {
        return ApiFactory.getMasApi().getPermissionOfProductList(activeType);
    }
}
