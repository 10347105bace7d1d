/*
 * Reply model that extends RecordsResponse with four text fields and a list of CapitalFlowItem
 * entries. It only stores what its setters receive, with no parsing, defaults or checks, so every
 * field stays null until it is set.
 */
package com.midalin.core.model.http;

import java.util.List;

public class TransferResult2 extends RecordsResponse {
    private String oms;
    private String ims;
    private String inCount;
    private String outCount;
    /**
     * The list reference is stored as given, and getCapitalFlowList returns that same object, so a
     * change made through either side is seen by both.
     */
    private List<CapitalFlowItem> capitalFlowList;

    public String getOms() {
        return oms;
    }

    public void setOms(String oms) {
        this.oms = oms;
    }

    public String getIms() {
        return ims;
    }

    public void setIms(String ims) {
        this.ims = ims;
    }

    public String getInCount() {
        return inCount;
    }

    public void setInCount(String inCount) {
        this.inCount = inCount;
    }

    public String getOutCount() {
        return outCount;
    }

    public void setOutCount(String outCount) {
        this.outCount = outCount;
    }

    public List<CapitalFlowItem> getCapitalFlowList() {
        return capitalFlowList;
    }

    public void setCapitalFlowList(List<CapitalFlowItem> capitalFlowList) {
        this.capitalFlowList = capitalFlowList;
    }
}
