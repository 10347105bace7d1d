/*
 * Declares an empty class with no fields or methods.
 */
package com.nortevio.ytxmobile.support.utils;

public class SharePreferenceFiles {
}
