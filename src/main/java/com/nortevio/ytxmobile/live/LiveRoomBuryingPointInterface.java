/*
 * Groups four callback interfaces for live-room clicks: the chart view, trade or IM, the strategy
 * login, account and trade actions, and a dialog's more-notes link.
 */
package com.nortevio.ytxmobile.live;

public class LiveRoomBuryingPointInterface {
    public interface onChartViewClickInterface{
        void onChartViewClick();
    }


    public interface onTradeOrIMInterface{
        void onTradeClick();
        void onIMClick();
    }

    public interface onStrategyInterface{
        void onLoginOrRegClick();
        void onOpenAccClick();
        void onTradClick();
    }

    public interface onScripDialogInterface{
        void onMoreNotesClick();
    }
}
