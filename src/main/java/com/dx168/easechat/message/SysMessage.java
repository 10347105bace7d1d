/*
 * Formats system notices as tagged strings through toString. Each subclass except TextMessage
 * starts with "[SYSMSG]", adds a bracketed tag and a fixed Chinese label, then appends what its
 * constructor received. TextMessage returns its text unchanged. Separators differ between kinds
 * (":" or ";"), so code that parses these strings must follow each format exactly. The string is
 * rebuilt on every toString call.
 */
package com.dx168.easechat.message;

public abstract class SysMessage {
    public static class LiveWatchMessage extends SysMessage {
        private String content;
        public LiveWatchMessage(String content){
            this.content = content;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Content "abc" gives "[SYSMSG][ZB]客户观看直播:abc", where the label says the customer is
            // watching a live broadcast.
            sb.append("[SYSMSG]")
                    .append("[ZB]")
                    .append("客户观看直播")
                    .append(":")
                    .append(content);
            return sb.toString();
        }
    }

    public static class CommentMessage extends SysMessage {
        private String content;
        public CommentMessage(String content){
            this.content = content;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The separator here is ";" rather than ":", for example "[SYSMSG][PL]客户发起评论;abc" for
            // a customer comment.
            sb.append("[SYSMSG]")
                    .append("[PL]")
                    .append("客户发起评论")
                    .append(";")
                    .append(content);
            return sb.toString();
        }
    }

    public static class ActivityMessage extends SysMessage {
        private String activityId;
        private String activityName;
        public ActivityMessage(String activityId, String activityName){
            this.activityId = activityId;
            this.activityName = activityName;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The id follows the tag directly, for example id "12" and name "P" give
            // "[SYSMSG][HD]12;活动名称:P".
            sb.append("[SYSMSG]")
                    .append("[HD]")
                    .append(activityId)
                    .append(";")
                    .append("活动名称")
                    .append(":")
                    .append(activityName);
            return sb.toString();
        }
    }

    public static class NoteMessage extends SysMessage {
        private String recipient;
        private String noteContent;

        public NoteMessage(String recipient, String content) {
            this.recipient = recipient;
            this.noteContent = content;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // This is the only format that ends with ";", for example "[SYSMSG][ZT]客户发纸条给Li;hi;"
            // for a note sent to recipient "Li".
            sb.append("[SYSMSG]")
                    .append("[ZT]")
                    .append("客户发纸条给")
                    .append(recipient)
                    .append(";")
                    .append(noteContent)
                    .append(";");
            return sb.toString();
        }
    }

    public static class OfflineMessage extends SysMessage {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Offline and online notices share the "[USR]" tag and differ only in the label, which
            // says the user went offline or came online.
            sb.append("[SYSMSG]")
                    .append("[USR]")
                    .append("该用户已下线");
            return sb.toString();
        }
    }

    public static class OnlineMessage extends SysMessage {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[SYSMSG]")
                    .append("[USR]")
                    .append("该用户已上线");
            return sb.toString();
        }
    }

    public static class TextMessage extends SysMessage {
        private String text;
        public TextMessage(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // A null text throws NullPointerException here; otherwise the text is returned as
            // given.
            return text.toString();
        }
    }
}
