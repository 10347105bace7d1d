/*
 * Plain holder that pairs a server id with an agent string and a terminal identifier.
 */
package com.nortevio.data;

public class Agent {

  public int serverId;

  public String agent;

  //终端标识码
  public String id;

}
