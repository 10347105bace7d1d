package com.nortevio.sharesdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares a page (title, link, picture, text) through the system share sheet.
 */
public class ShareHelper {

    /**
     * The listener (may be null) hears that the share was handed over, or that nothing can share.
     */
    public static void share(Activity activity, String title, String url, String imageUrl, String description,
                             PlatformActionListener listener) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(description)) {
            text.append(description);
        }
        if (!TextUtils.isEmpty(url)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(send, title));
            if (listener != null) {
                listener.onComplete(null, 0, null);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(null, 0, e);
            }
        }
    }
}
