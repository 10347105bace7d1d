/*
 * Declares an empty class with no fields or methods.
 */
package com.nortevio.ytxmobile.chat.misc;

public class ChatMarker {
}
