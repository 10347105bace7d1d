/*
 * Holds a response code and a list of Strategy entries in articles.
 */
package com.nortevio.data;

import java.util.List;

public class StrategyBidResult {
    public int code;
    public List<Strategy> articles;
}
