/*
 * Soft-keyboard listener for the chat screen that scrolls the chat to its bottom when the keyboard
 * appears; hiding and measurement callbacks do nothing.
 */
package com.nortevio.ytxmobile.chat;

import com.nortevio.ytxmobile.support.widgets.KeyboardDetectorRelativeLayout;

class ChatSoftKeyboardListener implements KeyboardDetectorRelativeLayout.OnSoftKeyboardListener {
    final ChatActivity chatActivity;

    ChatSoftKeyboardListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onShown() {
        chatActivity.scrollChatToBottom();
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onMeasureFinished() {

    }
}
