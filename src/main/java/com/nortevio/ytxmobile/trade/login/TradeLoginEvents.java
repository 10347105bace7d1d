/*
 * Groups small event classes that carry a connection change, a text message, a quote or a category
 * id. Each one is a plain holder whose public field is set once in its constructor. ConnectedEvent
 * and DisconnectedEvent have no fields and carry meaning by their type alone.
 */
package com.nortevio.ytxmobile.trade.login;

import com.nortevio.quotation.Quote;

public class TradeLoginEvents {

  public static class ConnectedEvent {

  }

  public static class DisconnectedEvent {

  }

  public static class MessageEvent {
    public String message;

    public MessageEvent(String message) {
      this.message = message;
    }
  }

  public static class QuoteEvent {
    public Quote quote;
    public QuoteEvent(Quote quote){
      this.quote=quote;
    }
  }

  public static class TradeSuccessEvent {
    public Quote quote;

    public TradeSuccessEvent(Quote quote) {
      this.quote = quote;
    }
  }

  public static class CategorySelectEvent {
    public String categoryId;

    public CategorySelectEvent(String categoryId) {
      this.categoryId = categoryId;
    }
  }

  public  static class QuoteUpdateEvent{
    public Quote quote;
    public QuoteUpdateEvent(Quote quote){
      this.quote=quote;
    }
  }

}
