/*
 * Holds a response code and a list of closed positions, each pairing an opening and a closing
 * PositionInfo.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class HistoryCloseListResult {
    public int code;
    public ArrayList<ClosePositionInfo> data;

    public class ClosePositionInfo {
        public PositionInfo open;
        public PositionInfo close;
    }

}
