package com.midalin.core.model.http;

import java.util.List;

public class TransferResult2 extends BaseResponse {
    private String totalRecords;
    private String oms;
    private String ims;
    private String inCount;
    private String outCount;
    private List<CapitalFlowItem> capitalFlowList;

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setOms(String oms) {
        this.oms = oms;
    }

    public void setIms(String ims) {
        this.ims = ims;
    }

    public void setInCount(String inCount) {
        this.inCount = inCount;
    }

    public void setOutCount(String outCount) {
        this.outCount = outCount;
    }

    public void setCapitalFlowList(List<CapitalFlowItem> capitalFlowList) {
        this.capitalFlowList = capitalFlowList;
    }
}
