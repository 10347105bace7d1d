package com.belromex.trade2.model;

/**
 * 交收
 */
public class TradeDelivery {
}
