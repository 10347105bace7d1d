/*
 * Upload response with a string code, an error message and a unique name.
 */
package com.nortevio.data;

public class IdCardUploadResult {
    public String code;
    public String errorMsg;
    public String uniqueName;
}
