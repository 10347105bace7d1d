package com.nortevio.ytxmobile.show.source;

import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.show.data.ShowResult;

import rx.c.b_2;

/**
 * 直播间的loader
 */
public interface ShowLoader {
    /**
     * Loads a room by id. onSuccess may receive null; onError may be null.
     */
    void load(long roomId, b_2<ShowResult> onSuccess, b_2<ApiException> onError);
}
