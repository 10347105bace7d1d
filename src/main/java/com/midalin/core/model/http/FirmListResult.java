/*
 * Carries a list of BankAccountItem entries with the inherited return code and message.
 */
package com.midalin.core.model.http;

import java.util.List;

public class FirmListResult extends BaseResponse {
    private List<BankAccountItem> firmList;

    public List<BankAccountItem> getFirmList() {
        return firmList;
    }

    public void setFirmList(List<BankAccountItem> firmList) {
        this.firmList = firmList;
    }
}
