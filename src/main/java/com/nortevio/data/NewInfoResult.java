/*
 * Holds a response code and a list of NewInfo items.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class NewInfoResult {
    public int code;
    public ArrayList<NewInfo> data;
}
