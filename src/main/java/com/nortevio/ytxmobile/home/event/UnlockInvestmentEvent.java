/*
 * Carries an investment's unlock data in a public field that the constructor sets.
 */
package com.nortevio.ytxmobile.home.event;

import com.nortevio.ytxmobile.home.investment.data.UnlockInvestmentData;

public class UnlockInvestmentEvent {
    public UnlockInvestmentData unlockData;

    public UnlockInvestmentEvent(UnlockInvestmentData data) {
        this.unlockData = data;
    }
}
