package com.nortevio.ytxmobile.show.source;

import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.show.data.ShowResult;

import rx.functions.Action1;

/**
 * 直播间的loader
 */
public interface ShowLoader {
    /**
     * Loads the page of programmes played before pageTime (0 for the newest). onSuccess may
     * receive null; onError may be null.
     */
    void load(long pageTime, Action1<ShowResult> onSuccess, Action1<ApiException> onError);
}
