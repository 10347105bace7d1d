package com.nortevio.ytxmobile.me;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

/**
 * The 60 s wait after a verification code was sent: the "get code" text counts down and is
 * enabled again at the end.
 */
final class VerifyCodeCountDown {
    private static final long INTERVAL = 60 * 1000L;

    private VerifyCodeCountDown() {
    }

    static CountDownTimer start(final Context context, final TextView getVerifyCode) {
        getVerifyCode.setEnabled(false);
        return new CountDownTimer(INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyCode.setText(context.getString(R.string.verify_code_count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                getVerifyCode.setEnabled(true);
                getVerifyCode.setText(R.string.get_verify_code);
            }
        }.start();
    }
}
