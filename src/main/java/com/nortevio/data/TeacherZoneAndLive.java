package com.nortevio.data;

import com.nortevio.data.e.BidType;
import com.nortevio.data.e.LiveMessageType;
import com.nortevio.data.e.PointType;

/**
 * A point (opinion) of a live room: plain text, a note answer, a notice, a bid, a leave message.
 */
public class TeacherZoneAndLive extends ExpertLiveMessage {
    public PointType messageType;
    public LiveMessageType type;
    public BidType bidType;
    public int bidNumber;
    public String bidWay;
    public String direction;
    public String trader;
    public double nowPrice;
    public double stop;
    public double target;
    public int positions;
    public String description;
    public int popupType;
    public PointReply reply;
    public PointReply question;

    public PointType getMessageType() {
        return messageType == null ? PointType.UNKNOWN : messageType;
    }

    public BidType getBidType() {
        return bidType;
    }

    public int getBidNumber() {
        return bidNumber;
    }

    public String getBidWay() {
        return bidWay;
    }

    public String getDirection() {
        return direction;
    }

    public String getTrader() {
        return trader;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public double getStop() {
        return stop;
    }

    public double getTarget() {
        return target;
    }

    public int getPositions() {
        return positions;
    }

    public String getDescription() {
        return description;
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
