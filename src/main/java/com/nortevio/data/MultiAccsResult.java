/*
 * Holds a response code and a list of MultiAcc entries.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class MultiAccsResult {

    public int code;
    public ArrayList<MultiAcc> multiAccs;
}
