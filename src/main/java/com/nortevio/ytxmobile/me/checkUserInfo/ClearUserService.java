/*
 * Asks the server whether the signed-in user must be logged out and, if so, clears the session and
 * cached data. When started, it fires one request with the current username and stops itself when
 * the stream completes or the request fails. No client can bind to it because onBind returns null.
 */
package com.nortevio.ytxmobile.me.checkUserInfo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nortevio.data.CheckUserResult;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.support.config.DataLoader;
import com.belromex.library.provider.ApiFactory;

public class ClearUserService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkNeedLogout();
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkNeedLogout() {
        // The username comes from the stored user, so a user must be signed in when the alarm
        // starts this service.
        ApiFactory.getWwwApi().needLogout(UserHelper.getInstance(this).getUser().getUsername()).subscribe(new ApiSubscriber<CheckUserResult>() {
            @Override
            public void onNext(CheckUserResult checkUserResult) {
                // When a logout is forced, the user is signed out, the loaded data is cleared and
                // the re-login flag is set. ReLoginHelper reads that flag the next time it runs.
                if (checkUserResult.needLogout) {
                    UserHelper.getInstance(ClearUserService.this).logout();
                    DataLoader.getInstance().clear();
                    UserHelper.getInstance(ClearUserService.this).setNeedReLogin(true);
                }
            }

            @Override
            public void onCompleted() {
                stopSelf();
            }

            @Override
            protected void onFailed(ApiException e) {
                stopSelf();
            }
        });
    }
}
