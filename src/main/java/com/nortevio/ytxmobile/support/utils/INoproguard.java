/*
 * Empty marker interface; implementing it adds a type tag and no behaviour.
 */
package com.nortevio.ytxmobile.support.utils;

public interface INoproguard {

}
