/*
 * Holds the conversion endpoint's reply; it declares no fields.
 */
package com.nortevio.gdt.conversion;

public class ConversionResult {
}
