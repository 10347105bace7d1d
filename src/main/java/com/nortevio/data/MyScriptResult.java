/*
 * Wraps a list of MyNote entries in the field myScripts.
 */
package com.nortevio.data;

import java.util.List;

public class MyScriptResult {
    public List<MyNote> myScripts;
}
