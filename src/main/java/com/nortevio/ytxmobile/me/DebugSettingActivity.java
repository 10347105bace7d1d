/*
 * Shows the encoded device id, username, customer id and customer-service id of the stored user,
 * and sets three switches from their stored values. onCheckedChanged tells the switches apart by
 * view id. The debug switch saves its flag and also updates Domain at once, the push switch only
 * saves its flag, and the chat switch goes through HXChatProxy. The close switch, when turned on,
 * clears the debug-setting flag and finishes. onDeviceInfoClick copies the tapped label's text to
 * the clipboard.
 */
package com.nortevio.ytxmobile.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.nortevio.data.User;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.support.easeChat.HXChatProxy;
import com.nortevio.ytxmobile.support.utils.PreferenceKey;
import com.belromex.library.provider.Domain;

/**
 * Developer settings: debug servers, pushes off, EaseMob chat, and the ids of device, user and
 * customer service; the last switch hides this screen's row on the Me tab again.
 */
public class DebugSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    Switch switchDebug;
    Switch turnOffPush;
    Switch switchEasechat;
    TextView csrId;
    TextView deviceInfo;
    TextView username;
    TextView cusId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_setting);
        User user = UserHelper.getInstance(this).getUser();
        deviceInfo.setText(DeviceUtils.getEncodedDeviceId(this));
        username.setText(user.getUsername());
        cusId.setText(String.valueOf(user.getCusId()));
        // The user may have no customer service, in which case the label is left blank instead of
        // failing on null.
        csrId.setText(user.getCsr() == null ? "" : String.valueOf(user.getCsr().getCsrId()));
        switchDebug.setChecked(SharedPreferenceUtil.getBoolean(this, PreferenceKey.KEY_SWITCH_TO_DEBUG));
        turnOffPush.setChecked(SharedPreferenceUtil.getBoolean(this, PreferenceKey.KEY_TURN_OFF_PUSH));
        switchEasechat.setChecked(HXChatProxy.getInstance(this).isHXChatEnable());
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        if (id == R.id.switch_to_debug) {
            SharedPreferenceUtil.saveBoolean(this, PreferenceKey.KEY_SWITCH_TO_DEBUG, isChecked);
            // Domain is updated right away so the choice applies in this run without a restart,
            // and the saved flag keeps it for later launches.
            Domain.setIsDebug(isChecked);
        } else if (id == R.id.turn_off_push) {
            SharedPreferenceUtil.saveBoolean(this, PreferenceKey.KEY_TURN_OFF_PUSH, isChecked);
        } else if (id == R.id.switch_to_easechat) {
            HXChatProxy.getInstance(this).changeHXChatConfig(isChecked);
        } else if (id == R.id.switch_close_debug_setting && isChecked) {
            // Clearing KEY_DEBUG_SETTING comes before finish, so the flag is already stored when
            // the screen closes.
            SharedPreferenceUtil.saveBoolean(this, PreferenceKey.KEY_DEBUG_SETTING, false);
            finish();
        }
    }

    public void onDeviceInfoClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text of the clicked view, so this handler must only be attached to a
        // TextView. "debug" is the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("debug", ((TextView) view).getText()));
        ToastUtils.showToast(this, getString(R.string.copied));
    }
}
