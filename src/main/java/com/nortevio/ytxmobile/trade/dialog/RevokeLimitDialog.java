/*
 * Asks the user to confirm cancelling an order, using the shared simple-content layout with the
 * title hidden and a fixed localized message. Confirming only calls the registered RevokeListener;
 * the dialog itself neither dismisses nor sends anything.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.ytxmobile.R;

public class RevokeLimitDialog extends BaseTradeDialog {
    @InjectView(R.id.simple_content) TextView contentView;
    private RevokeListener revokeListener;

    public RevokeLimitDialog(Context context) {
        super(context, R.style.trade_dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_trade_content;
    }

    public void setRevokeListener(RevokeListener listener) {
        this.revokeListener = listener;
    }

    @Override
    protected void performSubmit() {
        if (revokeListener != null) {
            revokeListener.onRevoke();
        }
    }

    @Override
    protected void bindViews() {
        titleView.setVisibility(View.GONE);
        contentView.setText(getContext().getString(R.string.cancel_order_dialog_content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Callback the owner supplies to carry out the cancel once the user confirms.
     */
    public interface RevokeListener {
        void onRevoke();
    }
}
