/*
 * Untitled modal dialog with a single line of text: setMessage stores the text and show writes it
 * into the view, so a message set while the dialog is open appears only on the next show.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

public class TradeProgressDialog
        extends Dialog {
    private String message = "";
    TextView messageView;

    public TradeProgressDialog(Context context) {
        this(context, R.style.trade_dialog);
    }

    public TradeProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_progress_view);
        messageView = ((TextView)findViewById(R.id.tv_text));
    }

    /**
     * messageView is found in onCreate, which super.show triggers on the first show, so the text
     * can only be set after that call.
     */
    public void show() {
        super.show();
        messageView.setText(message);
    }
}
