package com.belromex.trade2.model;

/**
 * Client-side error categories; describe holds the Chinese text shown to the user.
 */
public enum ErrorType {
  /*the time of sending request over time  */
  TIME_OUT("请求超时"),
  /*socket closed*/
  SOCKET_CLOSED("连接断开"),
  /*need login*/
  NO_LOGIN("没有登录"),
  /*error password*/
  WRONG_PWD("交易密码错误"),
  /*forbidden logon*/
  FORBIDDEN_LOGIN("禁止登陆"),
  /*other error*/
  OTHER("系统异常");

  public String describe;

  ErrorType(String describe) {
    this.describe = describe;
  }
}
