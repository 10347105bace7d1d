/*
 * Carries a list of ShowInfo rooms together with the server's time value.
 */
package com.nortevio.data;

import java.util.List;

public class TransferResult {
    public List<ShowInfo> roomList;

    public long serverTime;
}
