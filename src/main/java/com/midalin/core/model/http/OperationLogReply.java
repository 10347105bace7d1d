package com.midalin.core.model.http;

import java.util.List;

public class OperationLogReply extends BaseResponse {
    private List<OperationLog> logList;
    private String totalCount;

    public void setLogList(List<OperationLog> logList) {
        this.logList = logList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
