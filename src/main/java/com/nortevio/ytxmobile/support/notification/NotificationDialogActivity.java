/*
 * Shows a message dialog bound from its intent; onNewIntent binds it again when a new message
 * reaches the running screen. The View button routes through openMessage and the Close button only
 * finishes, so both paths end the screen.
 */
package com.nortevio.ytxmobile.support.notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortevio.notification.NotificationMessage;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.support.session.AppSessionManager;

/**
 * A push or chat message that arrives while the app is in front, shown as a dialog over the current screen.
 * "View" opens the message's screens as NotificationNavigator routes them (a chat message without a
 * NotificationMessage opens the chat); "Close" dismisses it.
 */
public class NotificationDialogActivity extends BaseActivity {

    private NotificationMessage message;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_dialog);
        // Touching outside does not dismiss the dialog, so only the two buttons close it.
        setFinishOnTouchOutside(false);
        bind(getIntent());
        findViewById(R.id.btn_notification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessage();
            }
        });
        findViewById(R.id.btn_notification_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, because openMessage resolves its screens from
        // getIntent rather than from the stored message.
        setIntent(intent);
        bind(intent);
    }

    private void bind(Intent intent) {
        // The extra is keyed by the class's simple name. When it is absent, message is null and
        // the dialog stands for a new chat message.
        message = intent.getParcelableExtra(NotificationMessage.class.getSimpleName());
        TextView title = (TextView) findViewById(R.id.tv_notification_title);
        TextView content = (TextView) findViewById(R.id.tv_notification_content);
        if (message == null) {
            title.setText(R.string.notification_dialog_title);
            content.setText(R.string.notification_dialog_new_message);
        } else {
            // A null or empty title falls back to the default title; the text is shown as it is.
            title.setText(TextUtils.isEmpty(message.title) ? getString(R.string.notification_dialog_title) : message.title);
            content.setText(message.text);
        }
    }

    private void openMessage() {
        if (message == null) {
            AppSessionManager.getInstance(this).startChat();
        } else {
            Intent[] intents = NotificationNavigator.getInstance().resolveIntents(this, getIntent(), true);
            // When no intents are resolved, no screen opens, but the message is still tracked on
            // the next line.
            if (intents != null) {
                NotificationLauncher.startIntents(this, intents);
            }
            NotificationLauncher.trackMarketQuotation(message, this);
        }
        // Finishes on every path, whether or not a screen was opened.
        finish();
    }
}
