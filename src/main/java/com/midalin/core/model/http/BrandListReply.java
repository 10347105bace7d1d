/*
 * Carries a list of SpecInfo entries alongside the inherited return code and message.
 */
package com.midalin.core.model.http;

import java.util.List;

public class BrandListReply extends BaseResponse {
    private List<SpecInfo> specList;

    public List<SpecInfo> getSpecList() {
        return specList;
    }

    public void setSpecList(List<SpecInfo> specList) {
        this.specList = specList;
    }
}
