/*
 * Responds to a broadcast about a change of customer service rep by reloading the current user
 * from the API and announcing the change. Only when the chat SDK reports a login and the intent's
 * boolean extra is true does it request the user by the stored token. The request runs on an IO
 * thread and its result comes back on the main thread. There the user is saved through UserHelper,
 * logged as JSON and followed by a CsrChangedEvent on the default EventBus.
 */
package com.dx168.easechat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.UserHelper;
import com.dx168.easechat.model.CsrChangedEvent;
import com.dx168.easechat.helper.HXSDKHelper;
import com.google.gson.Gson;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CsrChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (HXSDKHelper.getInstance().isLogined()) {
            boolean isDelet = intent.getBooleanExtra("key_csr_change_message", false);
            // A missing extra defaults to false, so only an explicit true starts the reload.
            if (!isDelet) return;
            // Reload the user so the newly assigned customer service rep is picked up
            ApiFactory.getJryApi()
                    .getUserByToken(UserHelper.getInstance(context).getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Result<LoginResult>>() {
                        @Override
                        public void onNext(Result<LoginResult> result) {
                            UserHelper.getInstance(context).saveUser(result.datas.user);
                            AppLogger.debug("CMDReceiver", new Gson().toJson(result.datas.user));
                            // Posted after saveUser, so subscribers that read the stored user see
                            // the newly saved one.
                            EventBus.getDefault().post(new CsrChangedEvent());
                        }
                    });
        }
    }
}
