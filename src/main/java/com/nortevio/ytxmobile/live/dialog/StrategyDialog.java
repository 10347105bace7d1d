/*
 * Abstract base for dialogs about a trading Strategy, built on BaseDialog with a left button
 * labelled from live_dialog_button_know and a right button from live_dialog_botton_more.
 * Subclasses read the protected strategy field set through setStrategy. Each button calls the
 * listener's matching method, onKnow or onMore, and then dismisses.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nortevio.data.Strategy;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.BaseDialog;

public abstract class StrategyDialog extends BaseDialog{
    protected Strategy strategy;
    private StrategyDialogListener listener;

    public StrategyDialog(Context context) {
        super(context);
    }

    /**
     * Pattern gives two-digit month and day, then 24-hour hour and minute, with no year.
     */
    protected String formatTime(long time){
        return DateUtils2.format(time, "MM-dd HH:mm");
    }

    @Override
    protected void onRightButtonClick(View v) {
        if(listener != null){
            listener.onMore();
        }
        dismiss();
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public void setListener(StrategyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLeftButtonClick(View v) {
        if(listener != null){
            listener.onKnow();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButtonText(getContext().getString(R.string.live_dialog_button_know));
        setRightButtonText(getContext().getString(R.string.live_dialog_botton_more));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because the listener is dropped on detach, a dialog shown again needs setListener again,
        // or its buttons only dismiss.
        this.listener = null;
    }

    public interface StrategyDialogListener{
        void onMore();
        void onKnow();
    }
}
