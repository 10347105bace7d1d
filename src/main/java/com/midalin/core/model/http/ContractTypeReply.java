/*
 * Carries a list of ContractType entries with the inherited return code and message.
 */
package com.midalin.core.model.http;

import java.util.List;

public class ContractTypeReply extends BaseResponse {
    private List<ContractType> contractTypeList;

    public List<ContractType> getContractTypeList() {
        return contractTypeList;
    }

    public void setContractTypeList(List<ContractType> contractTypeList) {
        this.contractTypeList = contractTypeList;
    }
}
