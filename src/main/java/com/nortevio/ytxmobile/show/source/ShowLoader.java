package com.nortevio.ytxmobile.show.source;

import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.show.data.ShowResult;

import rx.functions.Action1;

/**
 * 直播间的loader
 */
public interface ShowLoader {
    /**
     * Loads a room by id. onSuccess may receive null; onError may be null.
     */
    void load(long roomId, Action1<ShowResult> onSuccess, Action1<ApiException> onError);
}
