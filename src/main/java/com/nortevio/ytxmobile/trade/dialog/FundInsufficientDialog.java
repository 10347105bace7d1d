/*
 * Tells the user that funds are short and offers a transfer button. The caller sets the message
 * before showing, and bindViews hides the title and writes that message. Confirming dismisses the
 * dialog and its progress indicator and posts a DisconnectedEvent. Cancelling posts a
 * ConnectedEvent instead, so subscribers on the bus learn which choice was made.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.login.TradeLoginEvents;

import org.greenrobot.eventbus.EventBus;

public class FundInsufficientDialog extends BaseTradeDialog {
    private String message;
    @InjectView(R.id.simple_content) TextView contentView;

    public FundInsufficientDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_trade_content;
    }

    /**
     * Only stored here; the text reaches the screen when bindViews runs.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void cancelDialog() {
        super.cancelDialog();
        EventBus.getDefault().post(new TradeLoginEvents.ConnectedEvent());
    }

    @Override
    protected void performSubmit() {
        dismiss();
        progressDialog.dismiss();
        EventBus.getDefault().post(new TradeLoginEvents.DisconnectedEvent());
    }

    @Override
    protected void bindViews() {
        titleView.setVisibility(View.GONE);
        confirmView.setText(getContext().getString(R.string.immediately_transfer));
        contentView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
