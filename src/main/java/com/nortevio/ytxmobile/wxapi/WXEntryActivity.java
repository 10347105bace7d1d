/*
 * Receives WeChat callbacks through the share SDK's handler activity. A request for an app message
 * relaunches this app, and a shown message carrying a WXAppExtendObject displays its extInfo in a
 * toast. The lifecycle overrides report start, stop, post-create and post-resume events to the
 * monitoring agent under the class's simple name, each before calling super.
 */
package com.nortevio.ytxmobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WXEntryActivity extends WechatHandlerActivity implements TraceFieldInterface {

    /**
     * 处理微信发出的向第三方应用请求app message
     * <p/>
     * 此处仅打开本应用
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // The launch intent for this app's own package is looked up, so the message content is not
        // used and the app simply opens at its launcher activity.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    /**
     * 处理微信向第三方应用发起的消息
     * <p/>
     * 若为WXAppExtendObject，则以Toast显示其中的extInfo
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Null messages, null media objects and any other media type are ignored without feedback.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
        // Each monitoring call is keyed by getClass().getSimpleName(), which is "WXEntryActivity"
        // unless a subclass is used.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

}
