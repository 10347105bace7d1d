/*
 * Adds a list of StatementEntry items and a total count to BaseResponse.
 */
package com.midalin.core.model.http;

import java.util.List;

public class StatementReply extends BaseResponse {
    private List<StatementEntry> statementList;
    private String totalCount;

    /**
     * Reads the same field as getStatementList, so both names return one list.
     */
    public List<StatementEntry> getRecords() {
        return statementList;
    }

    public List<StatementEntry> getStatementList() {
        return statementList;
    }

    public void setStatementList(List<StatementEntry> statementList) {
        this.statementList = statementList;
    }

    /**
     * totalCount is kept as a string and is not derived from the list, so it can differ from the
     * size of getRecords().
     */
    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
