/*
 * Holds the ret and msg strings of a GDT response body.
 */
package com.nortevio.gdt.provider;

public class GDTResult {
    public String ret;
    public String msg;
}
