/*
 * Declares a result class with no fields or methods, so its instances carry no data.
 */
package com.nortevio.data;

public class DauResult {
}
