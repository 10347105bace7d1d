/*
 * Reply with a list of OperationLog entries and a total count kept as a string. The count is held
 * separately, and nothing here ties it to the size of the list.
 */
package com.midalin.core.model.http;

import java.util.List;

public class OperationLogReply extends BaseResponse {
    private List<OperationLog> logList;
    private String totalCount;

    public List<OperationLog> getLogList() {
        return logList;
    }

    public void setLogList(List<OperationLog> logList) {
        this.logList = logList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
