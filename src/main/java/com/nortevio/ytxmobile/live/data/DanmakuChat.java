/*
 * Holds one danmaku message: sender nickname, tag, text and a teacher flag; isLive starts true and
 * the constructor leaves it untouched.
 */
package com.nortevio.ytxmobile.live.data;

import com.nortevio.data.Chat;
import com.nortevio.ytxmobile.support.utils.INoproguard;

//弹幕的Chat
public class DanmakuChat implements INoproguard {
    public String nickname;
    public Chat.Tag tag;
    public String content;
    public boolean isLive = true;
    public boolean isTeacher;

    public DanmakuChat(String nickname, Chat.Tag tag, String content, boolean isTeacher) {
        this.nickname = nickname;
        this.tag = tag;
        this.content = content;
        this.isTeacher = isTeacher;
    }
}
