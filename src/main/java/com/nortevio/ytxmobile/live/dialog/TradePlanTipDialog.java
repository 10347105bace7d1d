/*
 * Tip dialog with two actions: a chat link that closes the dialog and then starts a chat through
 * the app session manager, and a close icon that only dismisses.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.session.AppSessionManager;

public class TradePlanTipDialog extends Dialog {
    private TextView chatView;
    private ImageView closeView;
    private Activity activity;

    public TradePlanTipDialog(Context context) {
        super(context);
        // Requires an Activity context; the cast throws for any other kind, and the activity is
        // later passed to AppSessionManager on the chat tap.
        activity = (Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, as Android throws once content has
        // been added; the transparent window background lets the layout draw its own shape without
        // the default frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_trade_plan_tip);
        chatView = (TextView) findViewById(R.id.contact_chat);
        closeView = (ImageView) findViewById(R.id.close_dialog);
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppSessionManager.getInstance(activity).startChat();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
