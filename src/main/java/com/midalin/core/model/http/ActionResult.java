/*
 * Reply with no fields of its own beyond those of BaseResponse; CacheManager.newActionResult
 * builds empty ones.
 */
package com.midalin.core.model.http;

public class ActionResult extends BaseResponse {
}
