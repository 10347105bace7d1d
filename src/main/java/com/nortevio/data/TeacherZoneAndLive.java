package com.nortevio.data;

import com.nortevio.data.e.LiveMessageType;
import com.nortevio.data.e.PointType;

/**
 * A point (opinion) of a live room: plain text, a note answer, a notice, a bid, a leave message.
 */
public class TeacherZoneAndLive extends BidMessage {
    public PointType messageType;
    public LiveMessageType type;
    public int popupType;
    public PointReply reply;
    public PointReply question;

    public PointType getMessageType() {
        return messageType == null ? PointType.UNKNOWN : messageType;
    }

    public int getPopupType() {
        return popupType;
    }

    public PointReply getReply() {
        return reply;
    }

    public PointReply getQuestion() {
        return question;
    }
}
