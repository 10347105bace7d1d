/*
 * Carries a masked mobile number string.
 */
package com.nortevio.data;

public class QueryUserResult {

    public String mobileMask;

}
