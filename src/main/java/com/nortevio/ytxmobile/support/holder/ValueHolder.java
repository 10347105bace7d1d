/*
 * Mutable bundle of an int code, a value and an enabled flag, all public fields.
 */
package com.nortevio.ytxmobile.support.holder;

public class ValueHolder<V> {
    public int code;
    public V value;
    public boolean enabled = true;
    public ValueHolder(int code, V value, boolean enabled) {
        this.code = code;
        this.value = value;
        this.enabled = enabled;
    }
}
