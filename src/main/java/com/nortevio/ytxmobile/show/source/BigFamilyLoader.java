/*
 * A BaseShowLoader that reads its room page from the big-family endpoint.
 */
package com.nortevio.ytxmobile.show.source;

import com.nortevio.data.VipShowRoom;
import com.belromex.library.provider.ApiFactory;

import rx.Observable;

public class BigFamilyLoader extends BaseShowLoader {

    @Override
    public Observable<VipShowRoom> loadRoom(long pageTime) {
        return ApiFactory.getMasApi().getBigFamilyData(pageTime);
    }
}
