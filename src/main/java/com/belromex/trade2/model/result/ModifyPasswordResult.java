/*
 * Adds no fields, so only the inherited status fields and the untyped body are read.
 */
package com.belromex.trade2.model.result;

public class ModifyPasswordResult extends Result {
}
