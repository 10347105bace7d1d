/*
 * Holds one activity message parsed from JSON, where Gson maps original_title, share_img and
 * redirect_url onto title, shareImg and url, and flattens it into an Android Parcel and back.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order
 * and with the same types, so a new field has to be added to both at the same position.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.data.e.MessageType;
import com.google.gson.annotations.SerializedName;

/**
 * @see MessageType
 */
public class ActivityMessage implements Parcelable {

  public int id;
  //原始title
  @SerializedName(value = "original_title")
  public String title;
  public String content;
  public String datetime;
  public MessageType type;
  //图片顺序
  public int order;
  //详细信息的id
  public long detailId;
  public String img;
  @SerializedName("share_img")
  public String shareImg;
  @SerializedName("redirect_url")
  public String url;
  public int width;
  public int height;
  public int permission;
  public String enableByRole;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeString(this.content);
    dest.writeString(this.datetime);
    // A null type is written as -1. Otherwise its ordinal is written, so the parcel depends on the
    // current order of the MessageType constants.
    dest.writeInt(type == null ? -1 : type.ordinal());
    dest.writeInt(order);
    dest.writeLong(this.detailId);
    dest.writeString(this.img);
    dest.writeString(this.shareImg);
    dest.writeString(this.url);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    dest.writeInt(this.permission);
    dest.writeString(this.enableByRole);
  }

  public ActivityMessage() {
  }


  private ActivityMessage(Parcel in) {
    this.id = in.readInt();
    this.title = in.readString();
    this.content = in.readString();
    this.datetime = in.readString();
    int tmpType = in.readInt();
    // -1 is read back as null. Any other value indexes values(), so an ordinal outside the enum's
    // range throws.
    this.type = tmpType == -1 ? null : MessageType.values()[tmpType];
    order = in.readInt();
    this.detailId = in.readLong();
    this.img = in.readString();
    this.shareImg = in.readString();
    this.url = in.readString();
    this.width = in.readInt();
    this.height = in.readInt();
    this.permission = in.readInt();
    this.enableByRole = in.readString();
  }

  /**
   * Android uses this creator to rebuild instances and arrays from a Parcel through the private
   * constructor.
   */
  public static final Parcelable.Creator<ActivityMessage> CREATOR = new Parcelable.Creator<ActivityMessage>() {
    @Override
    public ActivityMessage createFromParcel(Parcel source) {
      return new ActivityMessage(source);
    }

    @Override
    public ActivityMessage[] newArray(int size) {
      return new ActivityMessage[size];
    }
  };
}
