/*
 * Forwards the home zone's lifecycle to a HomePageActivityProcessor built in onCreateView, which
 * does the loading and pop-up dialog work. onStart and onStop call it without a null check, so
 * they assume onCreateView has already run. The remaining callbacks skip when the processor is
 * absent.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZonePresenter;
import com.nortevio.ytxmobile.home.event.CustomQuoteChangeEvent;

public class HomeBigPanActiveUserPresenter extends AbsHomeConsumerZonePresenter
        implements HomePageActivityProcessor.OnDialogDismiss {
    private static final String TAG = "HomeBigPanActiveUserPresenter";
    private HomePageActivityProcessor activetPageProcessor;
    //默认为没显示
    private boolean isShowHomeStrategyDlg = false;

    @Override
    protected void onCreateView(Fragment fragment, View view) {
        activetPageProcessor = new HomePageActivityProcessor(fragment, view);
        activetPageProcessor.setHasShowedPopDlg(isShowHomeStrategyDlg);
        activetPageProcessor.setOnDialogDismiss(this);
    }

    @Override
    protected void onDestroy() {
        if (activetPageProcessor != null) {
            activetPageProcessor.onDestroy();
        }
    }

    @Override
    protected void onHiddenChanged(boolean hidden) {
        if (activetPageProcessor != null) {
            activetPageProcessor.onHidden(hidden);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activetPageProcessor != null) {
            activetPageProcessor.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (activetPageProcessor != null) {
            activetPageProcessor.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activetPageProcessor.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        activetPageProcessor.onStop();
    }

    @Override
    public void onCustomQuoteChanged(CustomQuoteChangeEvent event) {
        if (activetPageProcessor != null) {
            AppLogger.d(TAG, "--- onCustomQuoteChanged refresh home activity data");
            activetPageProcessor.refreshData();
        }
    }

    @Override
    public void dialogDismiss() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            if (activetPageProcessor != null) {
                // The state is saved only when the pop-up has been shown, and it is stored as the
                // string "true".
                if (activetPageProcessor.isShowedPopDlg()) {
                    outState.putString("show_pop_dlg", String.valueOf(activetPageProcessor.isShowedPopDlg()));
                }
            }
        }
    }

    @Override
    public void loadData() {
        // The fetch is posted to the view and runs after 100 ms. The null check is repeated inside
        // because the processor may be gone by then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activetPageProcessor != null) {
                    activetPageProcessor.fetchNewData();
                }
            }
        }, 100);

    }
}
