/*
 * Builds the request for the current user's extra info, keyed by the stored token and the company
 * id. The returned Observable delivers results on the main thread and stores each one through
 * UserHelper before the subscriber's onNext sees it, so callers only have to subscribe.
 */
package com.dx168.easechat.helper;

import android.content.Context;

import com.nortevio.data.UserExtraInfoResult;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ExtraInfoHelper {

    public static Observable<UserExtraInfoResult> getExtraInfo(final Context context) {
        return ApiFactory.getMasApi().getUserExraInfo(UserHelper.getInstance(context).getToken(), CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<UserExtraInfoResult>() {
                    @Override
                    public void call(UserExtraInfoResult result) {
                        // This runs in doOnNext after observeOn, so the result is saved on the
                        // main thread before it reaches downstream.
                        UserHelper.getInstance(context).saveUserExtraInfo(result);
                    }
                });
    }
}
