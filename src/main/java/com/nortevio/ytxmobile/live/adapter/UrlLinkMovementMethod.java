/*
 * Handles taps on links in a TextView. On finger lift it maps the touch point to a character
 * offset and looks for a URLSpan there; http and www links open WebViewActivity in a new task,
 * while tel and mailto links only show a toast. A tap on any link consumes the event, and
 * everything else goes to LinkMovementMethod. One shared instance is handed out by getInstance.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;

public class UrlLinkMovementMethod extends LinkMovementMethod {
    /**
     * Created once when the class loads and shared by every caller of getInstance.
     */
    private static UrlLinkMovementMethod INSTANCE = new UrlLinkMovementMethod();

    public static MovementMethod getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only the lift action is checked, so a link opens on release of the finger, not on touch
        // down.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll; a touch at x 50 with left padding 10 and no scroll lands at layout x 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Querying the range from off to off returns the URLSpans that cover that character;
            // only the first is used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                String url = link[0].getURL();
                // The prefix check also matches https, since it starts with http.
                if (url.startsWith("http") || url.startsWith("www.")) {
                    AppLogger.debug("Link", url);
                    Intent intent = WebViewActivity.buildIntent(widget.getContext(), url, "", false, null);
                    // The new-task flag lets the start work even when the widget's context is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    widget.getContext().startActivity(intent);
                } else if (url.startsWith("tel")) {
                    AppLogger.debug("Link", url);
                    ToastUtils.showToast(widget.getContext(), "Tel was clicked");
                } else if (url.startsWith("mailto")) {
                    AppLogger.debug("Link", url);
                    ToastUtils.showToast(widget.getContext(), "Mail link was clicked");
                }

                // Returned for every link hit, even one matching none of the prefixes, so the base
                // class does not act on that tap either.
                return true;
            }

        }

        // Other actions, and lifts that land off any link, go to LinkMovementMethod's own
        // handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
