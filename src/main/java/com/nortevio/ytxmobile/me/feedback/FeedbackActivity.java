package com.nortevio.ytxmobile.me.feedback;

import android.os.Bundle;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.application.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The target of a feedback-reply push: it opens the feedback conversation (the feedback SDK's
 * screen) for the user and closes.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackAPI.openFeedbackActivity();
        JSONObject extInfo = new JSONObject();
        try {
            extInfo.putOpt("Account", UserHelper.getInstance(this).getUser().getUsername());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedbackAPI.setAppExtInfo(extInfo);
        finish();
    }
}
