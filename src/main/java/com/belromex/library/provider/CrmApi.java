/*
 * Declares no methods, so it defines no requests or behaviour of its own.
 */
package com.belromex.library.provider;

public interface CrmApi {
}
