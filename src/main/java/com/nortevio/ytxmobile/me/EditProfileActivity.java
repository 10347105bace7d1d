/*
 * Lets the logged-in user change the nickname. The trimmed text is sent to the server with the
 * stored token and server id. Only a successful answer updates the user kept by UserHelper, posts
 * UserInfoEvent and closes the screen. The confirm button is off while the request is pending and
 * comes back on in both the answer and the failure paths.
 */
package com.nortevio.ytxmobile.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nortevio.data.Result;
import com.nortevio.data.User;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Changes the logged-in user's nickname.
 */
public class EditProfileActivity extends BaseActivity {
    EditText nickname;
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Prefills the field with the stored nickname; getUser() is dereferenced, so a logged-in
        // user must exist.
        nickname.setText(UserHelper.getInstance(this).getUser().getNickname());
    }

    public void onConfirmClick(View view) {
        final String name = nickname.getText().toString().trim();
        // Checked after trimming, so a name of only spaces such as "  " becomes "" and is refused
        // here without any request.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, getString(R.string.nickname_can_not_empty));
            return;
        }
        final UserHelper userHelper = UserHelper.getInstance(this);
        // Turned off so a second tap cannot send a duplicate update while this one is pending.
        confirmBtn.setEnabled(false);
        // The callbacks touch views and show toasts, so they are moved to the main thread.
        ApiFactory.getMasApi().updateUserDetail(name, userHelper.getToken(), userHelper.getUser().getServerId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {
                        confirmBtn.setEnabled(true);
                        if (result.isSucces()) {
                            // The stored user changes only after the server accepts the name, so a
                            // refused update leaves the stored copy as it was.
                            User user = userHelper.getUser();
                            user.nickname = name;
                            userHelper.saveUser(user);
                            // Posted after saveUser, so a subscriber that reads UserHelper sees
                            // the new nickname.
                            EventBus.getDefault().post(new UserInfoEvent());
                            ToastUtils.showToast(EditProfileActivity.this, getString(R.string.edit_profile_success));
                            finish();
                        } else {
                            // A refusal shows the server's message and keeps the screen open so
                            // the name can be edited.
                            ToastUtils.showToast(EditProfileActivity.this, result.msg);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        confirmBtn.setEnabled(true);
                        ToastUtils.showToast(EditProfileActivity.this, getString(R.string.connect_error));
                    }
                });
    }
}
