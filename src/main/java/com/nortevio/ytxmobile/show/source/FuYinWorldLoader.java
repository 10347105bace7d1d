/*
 * Loads one page of the FuYin World show. Unlike the BaseShowLoader subclasses, the permission
 * comes in the same response, so a single request is mapped directly to a ShowResult. The result
 * is delivered on the main thread, and failures go to the optional onError.
 */
package com.nortevio.ytxmobile.show.source;

import com.nortevio.data.FuYinWorld;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.show.data.ShowIntroduction;
import com.nortevio.ytxmobile.show.data.ShowListItem;
import com.nortevio.ytxmobile.show.data.ShowResult;
import com.belromex.library.provider.ApiFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 涪银天地loader
 */
public class FuYinWorldLoader implements ShowLoader {

    @Override
    public void load(long pageTime, final Action1<ShowResult> onSuccess, final Action1<ApiException> onError) {
        ApiFactory.getMasApi().getFuYinWorldData(pageTime).map(new Func1<FuYinWorld, ShowResult>() {
            @Override
            public ShowResult call(FuYinWorld fuYinWorld) {
                // An empty response is passed on as a null result, as the ShowLoader contract
                // allows.
                if (fuYinWorld == null) return null;
                ShowResult showResult = new ShowResult();
                showResult.setDefaultVideoImage(fuYinWorld.defaultImageUrl);
                // The permission is read from this response, not from a separate permission
                // request.
                showResult.setPermission(fuYinWorld.permission);
                showResult.setShowIntroduction(ShowIntroduction.from(fuYinWorld.getTeacher()));
                showResult.setShowListItems(ShowListItem.fromFuYin(fuYinWorld.getVideos()));
                return showResult;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ShowResult>() {
            @Override
            protected void onFailed(ApiException e) {
                if (onError != null) {
                    onError.call(e);
                }
            }

            @Override
            public void onNext(ShowResult showResult) {
                onSuccess.call(showResult);
            }
        });
    }
}
