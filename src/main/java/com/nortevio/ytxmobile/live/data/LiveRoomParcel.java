/*
 * Carries the updatable state of one live room between Android components as a Parcelable.
 * Instances come from buildFrom(LiveRoom), which copies the server room and marks it streaming,
 * from buildFrom(ShowInfo), which fills only what a show provides and fixes a Gensee source on the
 * TT server, or from buildAsActiveRoom for activity rooms. Fields are public and mutable, and
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. The
 * addressFetched flag is private and changes only through its setter or the parcel.
 */
package com.nortevio.ytxmobile.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.ShowInfo;
import com.nortevio.data.e.Server;

/**
 * 描述：公共的能更新的livetoom.
 */

public class LiveRoomParcel implements Parcelable {

    public long roomId;
    public boolean isFollow;
    public long likeCount;
    public long presentCount;
    public long onlineCount;
    public long followCount;
    public String audioUrl;
    public String videoUrl;
    public String teacherImgUrl;
    public String teacherNickname;
    public String roomTitle;

    public String matto;
    public boolean isActive;

    public int serverId;
    /**
     * No factory or copyProperties sets this, so a new instance starts with false; it is parceled
     * as the byte written right after interactUrl.
     */
    private boolean addressFetched;
    public String interactUrl;

    public String videoSourceType;
    public boolean isShow;

    public int liveType;
    public String liveRoomImage;

    public long chatTotal;
    public String shareUrl;
    public long hotCount;
    public long currentRecordId;
    public boolean isLiveStreaming;
    public int zbType;//直播类型，1 为活动直播间
    public String activityId;//活动id

    /**
     * Only zbType and roomId are filled, so every other field keeps its Java default:
     * isLiveStreaming is false and isGenseeSource returns false because videoSourceType is null.
     */
    public static LiveRoomParcel buildAsActiveRoom(int roomId){
        LiveRoomParcel liveRoomParcel = new LiveRoomParcel();
        liveRoomParcel.zbType = 1;
        liveRoomParcel.roomId = roomId;
        return liveRoomParcel;
    }

    public boolean isActiveRoom(){
        return zbType == 1;
    }

    public static LiveRoomParcel buildFrom(LiveRoom liveRoom){
        LiveRoomParcel liveRoomParcel = new LiveRoomParcel();
        liveRoomParcel.copyProperties(liveRoom);
        return liveRoomParcel;
    }

    public static LiveRoomParcel buildFrom(ShowInfo showInfo){
        LiveRoomParcel liveRoomParcel = new LiveRoomParcel();
        liveRoomParcel.roomId = showInfo.roomId;
        liveRoomParcel.interactUrl = showInfo.url;
        liveRoomParcel.isActive = showInfo.isLiveVideoActive;
        // With "1" here isGenseeSource returns true for every room built from a show; serverId is
        // fixed to the TT server rather than taken from the show.
        liveRoomParcel.videoSourceType = "1";
        liveRoomParcel.serverId = Server.TT.serverId;
        liveRoomParcel.liveType = showInfo.liveType;
        liveRoomParcel.roomTitle = showInfo.title;
        liveRoomParcel.zbType = showInfo.zbType;
        return liveRoomParcel;
    }

    /**
     * Overwrites the listed fields on an existing instance but leaves addressFetched as it was, so
     * refreshing a room keeps any earlier fetch flag.
     */
    public void copyProperties(LiveRoom liveRoom){
        this.roomId = liveRoom.getRoomId();
        this.roomTitle = liveRoom.getTitle();;
        this.followCount = liveRoom.getFollowCount();
        this.onlineCount = liveRoom.getOnlineCount();
        this.likeCount = liveRoom.getPraiseCount();
        this.currentRecordId = liveRoom.getCurrentRecordId();
        this.serverId = liveRoom.getServerId();
        this.isActive = liveRoom.isLiveVideoActive();
        this.isFollow = liveRoom.isFollow();
        this.matto = liveRoom.getIntroduction();
        this.audioUrl = liveRoom.getHlsAudioUrl();
        this.videoUrl = liveRoom.getRtmpVideo16x9Url();
        this.teacherImgUrl = liveRoom.getTeacherHeadImage();
        this.teacherNickname = liveRoom.getTeacherNickname();
        this.hotCount = liveRoom.getHotCount();
        this.liveRoomImage = liveRoom.getLiveRoomImage();
        this.shareUrl = liveRoom.getShareUrl();
        this.chatTotal = liveRoom.getChatTotal();
        this.presentCount = liveRoom.getPresentCount();
        this.liveType = liveRoom.getLiveType();
        this.isShow = liveRoom.isShow();
        this.videoSourceType = liveRoom.getVideoSourceType();
        this.interactUrl = liveRoom.getInteractUrl();
        this.zbType = liveRoom.getZbType();
        this.activityId = liveRoom.getActivityId();

        // Set after the copy whatever the LiveRoom says, so any room filled here counts as
        // streaming.
        this.isLiveStreaming = true;
    }

    /**
     * The constant is compared first, so a null videoSourceType yields false instead of throwing.
     */
    public boolean isGenseeSource(){
        return "1".equals(videoSourceType);
    }

    public boolean isAddressFetched() {
        return addressFetched;
    }

    public void setAddressFetched(boolean addressFetched) {
        this.addressFetched = addressFetched;
    }

    public LiveRoomParcel(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added or moved on only
     * one side shifts every later read. Booleans come back from one byte, where any nonzero value
     * is true.
     */
    protected LiveRoomParcel(Parcel in) {
        roomId = in.readLong();
        roomTitle = in.readString();
        followCount = in.readLong();
        onlineCount = in.readLong();
        likeCount = in.readLong();
        hotCount = in.readLong();
        currentRecordId = in.readLong();
        serverId = in.readInt();
        isActive = in.readByte() != 0;
        isFollow = in.readByte() != 0;
        matto = in.readString();
        audioUrl = in.readString();
        videoUrl = in.readString();
        teacherImgUrl = in.readString();
        teacherNickname = in.readString();
        liveRoomImage = in.readString();
        shareUrl = in.readString();
        chatTotal = in.readLong();
        presentCount = in.readLong();
        liveType = in.readInt();
        isShow = in.readByte() != 0;
        videoSourceType = in.readString();
        interactUrl = in.readString();
        addressFetched = in.readByte() != 0;
        zbType = in.readInt();
        activityId = in.readString();
        isLiveStreaming = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomId);
        dest.writeString(roomTitle);
        dest.writeLong(followCount);
        dest.writeLong(onlineCount);
        dest.writeLong(likeCount);
        dest.writeLong(hotCount);
        dest.writeLong(currentRecordId);
        dest.writeInt(serverId);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isFollow ? 1 : 0));
        dest.writeString(matto);
        dest.writeString(audioUrl);
        dest.writeString(videoUrl);
        dest.writeString(teacherImgUrl);
        dest.writeString(teacherNickname);
        dest.writeString(liveRoomImage);
        dest.writeString(shareUrl);
        dest.writeLong(chatTotal);
        dest.writeLong(presentCount);
        dest.writeInt(liveType);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeString(videoSourceType);
        dest.writeString(interactUrl);
        dest.writeByte((byte) (addressFetched ? 1 : 0));
        dest.writeInt(zbType);
        dest.writeString(activityId);
        dest.writeByte((byte) (isLiveStreaming ? 1 : 0));
    }

    public static final Parcelable.Creator<LiveRoomParcel> CREATOR = new Parcelable.Creator<LiveRoomParcel>() {
        @Override
        public LiveRoomParcel createFromParcel(Parcel in) {
            return new LiveRoomParcel(in);
        }

        @Override
        public LiveRoomParcel[] newArray(int size) {
            return new LiveRoomParcel[size];
        }
    };
}
