/*
 * A dialog for confirming a transfer with an SMS-style verification code, whose actions are
 * forwarded to a single optional listener. onCreate builds the untitled window, finds the views
 * and wires each click and each text edit to a listener call. Each time the window is attached, a
 * 60-second resend countdown starts and the code field is cleared. Detaching stops the timer and
 * restores the resend button. No click handler here dismisses the dialog, so closing it is left to
 * the listener.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

public class TransferConfirmDialog extends Dialog {

    private View cancelView;
    private View confirmView;
    private View goChatView;
    private EditText verifyCodeView;
    private TextView getVerifyView;

    public interface OnTransferConfirmDialogListener {
        void onCancel();

        void onConfirm();

        void onGoChat();

        void onGetVerifyCode();

        void onVerifyTextChanged(String text);
    }

    /**
     * Can be set before or after show(), because every handler checks for null at the moment it
     * fires.
     */
    public void setListener(OnTransferConfirmDialogListener listener) {
        this.listener = listener;
    }

    private OnTransferConfirmDialogListener listener;


    public TransferConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is set, so this call has to come
        // before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_transfer_verify));
        setContentView(R.layout.trade_dialog_transfer_verify);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        goChatView = findViewById(R.id.tv_go_chat);
        getVerifyView = (TextView) findViewById(R.id.tv_get_verify_code);
        verifyCodeView = (EditText) findViewById(R.id.tv_verify_code);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        goChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGoChat();
                }
            }
        });
        getVerifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts before the listener is told, so the button is already
                // disabled while the code request runs; tapping it again is blocked until the
                // timer resets.
                startCountdown();
                if (listener != null) {
                    listener.onGetVerifyCode();
                }
            }
        });
        verifyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Reports the whole current text on every edit, not only the changed span.
                    listener.onVerifyTextChanged(String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The countdown starts on every attach, so the resend button is disabled for the first
        // minute after the dialog appears. This relies on onCreate having found the views already.
        startCountdown();
        // Clearing the field also fires the text watcher, so a set listener receives an empty
        // string here.
        verifyCodeView.setText("");
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping the timer before detaching keeps onTick from updating the view once the dialog
        // is gone.
        resetTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Holds the most recent timer so that resetTimer can cancel it.
     */
    private CountDownTimer countDownTimer;

    private void startCountdown() {
        getVerifyView.setEnabled(false);
        // Ticks each second for 60 seconds, and each tick shows whole seconds left: with 42350 ms
        // remaining, 42350 / 1000 = 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyView.setText(getContext().getString(R.string.countdown_tip, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Reached once the full 60 seconds have run out; it re-enables the button and
                // shows the resend text.
                resetTimer();
            }
        }.start();
    }

    /**
     * Shared by timer completion and detach: sets the resend text and a fixed color, re-enables
     * the button, then cancels any running timer.
     */
    private void resetTimer() {
        getVerifyView.setText(getContext().getString(R.string.resend));
        getVerifyView.setTextColor(Color.parseColor("#ff6d00"));
        getVerifyView.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
