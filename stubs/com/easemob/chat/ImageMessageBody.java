/*
 * Stand-in for EaseMob's ImageMessageBody (com.easemob.chat, not served by any registry): an image message's remote
 * address.
 */
package com.easemob.chat;

public class ImageMessageBody extends MessageBody {

    private String remoteUrl;

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
