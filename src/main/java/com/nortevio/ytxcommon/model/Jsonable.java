/*
 * Marks objects that can write themselves out as a JSON string.
 */
package com.nortevio.ytxcommon.model;

public interface Jsonable extends INoproguard {
    public String toJson();
}
