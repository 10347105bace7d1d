/*
 * Pairs an int id with a value of any type, plus a restore-state flag that is true unless the
 * three-argument constructor sets it.
 */
package com.nortevio.ytxmobile.support.adapter;

public class AdapterIdModel<V>{
    public int id;
    public V value;
    public boolean needRestoreState = true;

    public AdapterIdModel(int id, V value) {
        this.id = id;
        this.value = value;
    }

    public AdapterIdModel(int id, V value, boolean needRestoreState) {
        this.id = id;
        this.value = value;
        this.needRestoreState = needRestoreState;
    }
}
