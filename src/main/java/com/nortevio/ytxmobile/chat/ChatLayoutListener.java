/*
 * One-shot layout listener for the chat list: after the next global layout it scrolls the chat to
 * the bottom, removes itself from the list's tree observer and tells the activity that layout is
 * finished.
 */
package com.nortevio.ytxmobile.chat;

import android.os.Build;
import android.view.ViewTreeObserver;

class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatActivity chatActivity;

    ChatLayoutListener(ChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public void onGlobalLayout() {
        chatActivity.scrollChatToBottom();
        // 移除之前的监听器
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Before API 16 only the older removal method exists; the newer name is used from
            // Jelly Bean on.
            chatActivity.chatRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            chatActivity.chatRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Called after removal, so even if it triggers another layout, this listener does not run
        // again.
        chatActivity.onChatListLayoutFinished();
    }
}
