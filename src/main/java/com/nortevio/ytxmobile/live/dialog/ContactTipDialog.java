/*
 * Shows a tip dialog with a dismiss button and a right button whose tip text, label and action
 * depend on the user's account state. onCreate inflates the layout and looks up the three views.
 * show calls super.show first, which creates the dialog on first use, and then calls
 * refreshContent, so the views exist before they are filled. refreshContent chooses one of three
 * branches: two contact customer service, and the third opens the account-opening web page. Each
 * branch also records a statistics event.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;

public class ContactTipDialog extends Dialog {
    private TextView knowView;
    private TextView rightButton;
    private TextView firstTipView;
    private Activity activity;


    public ContactTipDialog(Context context) {
        super(context, R.style.ExpertDialog);
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // then used by both click actions.
        activity = (Activity) context;
    }

    /**
     * Checks run in order and the first match wins: a user for whom isOnlyOpenAccount is true gets
     * the contact_active tip whatever isActiveUserByAccount returns. Each call replaces the right
     * button's listener. Calling this before onCreate has run throws a NullPointerException,
     * because the views are still null.
     */
    public void refreshContent() {
        if (UserHelper.getInstance(getContext()).isOnlyOpenAccount()) {
            firstTipView.setText(R.string.contact_active);
            rightButton.setText(R.string.contact_server);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSessionManager.getInstance(activity).contactService();
                    ContactTipDialog.this.dismiss();
                }
            });
            // The first two branches log the same event name, so the two cases cannot be told
            // apart in the statistics.
            StatisticsAgent.onEV(getContext(), "liveroom_fake_service");
        } else if (UserHelper.getInstance(getContext()).isActiveUserByAccount()) {
            firstTipView.setText(R.string.contact_server);
            rightButton.setText(R.string.contact_server);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSessionManager.getInstance(activity).contactService();
                    ContactTipDialog.this.dismiss();
                }
            });
            StatisticsAgent.onEV(getContext(), "liveroom_fake_service");
        } else {
            // This is the fallback branch for users matching neither check. Its button opens the
            // account page instead of contacting service.
            firstTipView.setText(R.string.open_account_now);
            rightButton.setText(R.string.open_free);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.openAccount(activity);
                    ContactTipDialog.this.dismiss();
                }
            });
            StatisticsAgent.onEV(getContext(), "liveroom_fake_openacc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_tip);
        // A transparent window background means only what the layout itself draws is visible
        // behind the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        knowView = (TextView) findViewById(R.id.tv_know);
        rightButton = (TextView) findViewById(R.id.right_button);
        firstTipView = (TextView) findViewById(R.id.first_tip);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactTipDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // On first show, super.show triggers onCreate, so the views are bound before
        // refreshContent uses them. Because refreshContent runs on every show, the content follows
        // the current account state.
        super.show();

        refreshContent();
    }

}
