/*
 * A BaseShowLoader that reads its room page from the win-in-trading endpoint.
 */
package com.nortevio.ytxmobile.show.source;

import com.nortevio.data.VipShowRoom;
import com.belromex.library.provider.ApiFactory;

import rx.Observable;

/**
 * 胜在交易loader
 */
public class WinInTradingLoader extends BaseShowLoader {

    @Override
    public Observable<VipShowRoom> loadRoom(long pageTime) {
        return ApiFactory.getMasApi().getWinInTradingData(pageTime);
    }
}
