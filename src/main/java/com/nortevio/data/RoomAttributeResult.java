/*
 * Nested room attribute result: one room holds per-nickname entries, and each entry is a list of
 * key to numeric value pairs. The status code, message and success flag sit alongside.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class RoomAttributeResult {

  public Attrmap attrMap;
  public int code;
  public String msg;
  public boolean success;

  public class Attrmap {
    public ArrayList<Data> datas;
    public long roomId;
    public String roomName;

    public class Data {
      public ArrayList<Info> infos;
      public String nickname;

      public class Info {
        public String key;
        public long value;
      }
    }
  }
}
