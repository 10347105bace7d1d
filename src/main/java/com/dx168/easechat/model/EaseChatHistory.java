/*
 * A page of chat messages with total, offset and limit counts.
 */
package com.dx168.easechat.model;

import java.util.List;

public class EaseChatHistory {

    public List<EaseChatMessage> data;
    public int total;
    public int offset;
    public int limit;

}
