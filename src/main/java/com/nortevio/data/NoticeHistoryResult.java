/*
 * Record for one notice history entry, with creation, update, type and routing fields.
 */
package com.nortevio.data;

import java.util.UUID;

public class NoticeHistoryResult {

  public String content;
  public long createAt;
  public String createName;
  public long createTime;
  public int id;
  //1直播间消息 ， 2投资计划信息
  public int dataType;
  public int state;
  public int type;
  public String updateName;
  public long updateTime;
  public String userType;
  public String osName;
  public String serverId;

  /**
   * The id and createAt are added as numbers before being turned into text and hashed into a
   * name-based UUID. So id 5 with createAt 100 and id 6 with createAt 99 both hash "105" and get
   * the same result.
   */
  public String getClientId() {
    return UUID.nameUUIDFromBytes(String.valueOf(id + createAt).getBytes()).toString();
  }
}
