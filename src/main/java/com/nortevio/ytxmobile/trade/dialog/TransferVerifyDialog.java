/*
 * A transfer verification-code dialog that forwards each button tap and every edit of the code
 * field to one optional VerifyCallback. Views are looked up in onCreate, which runs before the
 * dialog is attached, so the countdown started in onAttachedToWindow finds its button ready. The
 * get-code button stays disabled through a 60-second countdown that starts on each showing and on
 * each tap. Detaching restores the button and cancels the timer.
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TransferVerifyDialog extends Dialog {
    private View cancelButton;
    private View confirmButton;
    private View chatButton;
    private TextView verifyCodeButton;
    private EditText verifyCodeInput;

    /**
     * Holds the most recently started timer so resetVerifyButton can cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Stays null until setCallback is called, and every event is silently dropped while it is
     * null.
     */
    private VerifyCallback callback;

    public TransferVerifyDialog(Context context) {
        super(context);
    }

    private void startCountdown() {
        verifyCodeButton.setEnabled(false);
        // 60,000 ms in total with a 1,000 ms interval, so each tick shows roughly one second less.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms remaining is shown as 59.
                verifyCodeButton.setText(getContext().getString(R.string.countdown_tip, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resetVerifyButton();
            }
        }.start();
    }

    /**
     * Called both from onFinish and on detach. When reached from onFinish, the cancel acts on a
     * timer that has already finished.
     */
    private void resetVerifyButton() {
        verifyCodeButton.setText(getContext().getString(R.string.resend));
        verifyCodeButton.setTextColor(Color.parseColor("#ff6d00"));
        verifyCodeButton.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs each time the dialog is shown. The input is cleared so a code typed during an
        // earlier showing is not carried over.
        startCountdown();
        verifyCodeInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_transfer_verify));

        setContentView(R.layout.trade_dialog_transfer_verify);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        chatButton = findViewById(R.id.tv_go_chat);
        verifyCodeButton = (TextView) findViewById(R.id.tv_get_verify_code);
        verifyCodeInput = (EditText) findViewById(R.id.tv_verify_code);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (callback != null) {
                    callback.onCancel();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (callback != null) {
                    callback.onConfirm();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (callback != null) {
                    callback.onGoChat();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The countdown starts before the callback runs, so the button is disabled even
                // when no callback is set.
                startCountdown();
                if (callback != null) {
                    callback.onGetCode();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the full current text, not just the change. It also fires for the
                // clearing setText in onAttachedToWindow, delivering an empty string.
                if (callback != null) {
                    callback.onCodeChanged(String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Resetting before super stops the timer from updating the button after the dialog leaves
        // the window.
        resetVerifyButton();
        super.onDetachedFromWindow();
    }

    /**
     * Each method corresponds to one control: cancel, confirm, the code field, get-code and chat.
     */
    public interface VerifyCallback {
        void onCancel();

        void onConfirm();

        void onCodeChanged(String code);

        void onGetCode();

        void onGoChat();
    }
}
