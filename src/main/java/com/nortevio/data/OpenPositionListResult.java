/*
 * Wraps one list of PositionInfo records in a data field, with no code field.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class OpenPositionListResult {
    public ArrayList<PositionInfo> data;
}
