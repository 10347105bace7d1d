/*
 * A reply type that adds no fields or methods of its own to BaseResponse.
 */
package com.midalin.core.model.http;

public class StatusResult extends BaseResponse {
}
