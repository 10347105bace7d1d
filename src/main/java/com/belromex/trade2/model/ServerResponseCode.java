/*
 * Names the three result codes the server returns, each exposing its int code.
 */
package com.belromex.trade2.model;

/**
 * 服务器返回的错误码
 */
public enum ServerResponseCode {
  FAILURE(-1), SUCCESS(0), NO_LOGIN(-104);

  public int code;

  ServerResponseCode(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
