/*
 * Single callback taking untyped data; implementers cast it as needed.
 */
package com.nortevio.ytxmobile.application;

public interface Updatable {
    void update(Object data);
}
