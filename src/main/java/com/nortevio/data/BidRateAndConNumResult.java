/*
 * Result envelope with a status code, a message and nested speech-count and success-rate figures.
 */
package com.nortevio.data;

public class BidRateAndConNumResult {
  public int code;
  public String msg;
  public SucBidRateAndContentNum sucBidRateAndContentNum;

  public class SucBidRateAndContentNum {
    //直播间发言数（三个直播间的总数）
    public int contentNum;
    //成功率 * 100
    public int sucBidRate;
  }
}
