/*
 * Stands for a payload with no fields; toJson always returns an empty JSON object.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;

public class Empty implements Jsonable {
    @Override public String toJson() {
        return "{}";
    }
}
