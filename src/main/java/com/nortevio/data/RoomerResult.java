/*
 * Wraps a list of Roomer entries and exposes it through a getter.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class RoomerResult {

    public ArrayList<Roomer> roomers;

    public ArrayList<Roomer> getRoomers() {
        return roomers;
    }

}
