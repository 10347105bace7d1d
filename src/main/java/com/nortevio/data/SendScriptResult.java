/*
 * Holds the success flag and message returned after sending a script.
 */
package com.nortevio.data;

public class SendScriptResult {
    public boolean success;
    public String msg;
}
