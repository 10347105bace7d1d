/*
 * Result code plus a LiveCollect pairing strategy permission and strategy bid results.
 */
package com.nortevio.data;

public class CollectResult {

    public int code;

    public LiveCollect collect;

    public class LiveCollect{
        public StrategyPermissionResult whetherarticles;

        public StrategyBidResult articles;
    }

}
