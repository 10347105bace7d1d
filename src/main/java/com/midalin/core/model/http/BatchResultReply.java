/*
 * Pairs the inherited return code and message with a list of BatchResult entries and a total
 * count.
 */
package com.midalin.core.model.http;

import java.util.List;

public class BatchResultReply extends BaseResponse {
    /**
     * Held as a String and set on its own, so it is not checked against the size of resultList.
     */
    private String totalCount;
    private List<BatchResult> resultList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<BatchResult> getResultList() {
        return resultList;
    }

    public void setResultList(List<BatchResult> resultList) {
        this.resultList = resultList;
    }
}
