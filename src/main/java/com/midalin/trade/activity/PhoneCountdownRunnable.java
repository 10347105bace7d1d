/*
 * Runs the resend countdown on the auth-code button, one tick per second. Each run decrements the
 * activity's mCounter. Once the counter drops below 1 it calls stopRefresh; otherwise it shows the
 * remaining seconds and posts itself again on mHandler.
 */
package com.midalin.trade.activity;

import com.midalin.trade.R;

class PhoneCountdownRunnable implements Runnable {
    final V3PhoneMangeActivity activity;

    PhoneCountdownRunnable(V3PhoneMangeActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    public void run() {
        try {
            V3PhoneMangeActivity phoneActivity = this.activity;
            --phoneActivity.mCounter;
            // Starting from 60, this shows 59 down to 1, and the run after 1 ends the loop.
            if(this.activity.mCounter < 1) {
                this.activity.stopRefresh();
            } else {
                this.activity.getcode_btn.setText(Integer.toString(this.activity.mCounter) + this.activity.getResources().getString(R.string.v3_regain_after_seconds));
                this.activity.isTimerRuning = true;
                this.activity.mHandler.postDelayed(this, 1000L);
            }
        } catch (Exception e) {
            this.activity.isTimerRuning = false;
            e.printStackTrace();
        }

    }
}
