/*
 * A code paired with its content string. The content is read back through getValue, not through a
 * getContent getter.
 */
package com.midalin.core.model.http;

public class ParamItem {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return content;
    }
}
