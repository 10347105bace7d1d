package com.midalin.core.model.http;

public class SystemEnvironmentLink {
    private String id;
    private String linkName;
    private String isDefault;
    private String urlTrade;
    private String urlFund;
    private String urlNotice;
    private String urlSettle;
    private String urlSettleNotice;

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setUrlTrade(String urlTrade) {
        this.urlTrade = urlTrade;
    }

    public void setUrlFund(String urlFund) {
        this.urlFund = urlFund;
    }

    public void setUrlNotice(String urlNotice) {
        this.urlNotice = urlNotice;
    }

    public void setUrlSettle(String urlSettle) {
        this.urlSettle = urlSettle;
    }

    public void setUrlSettleNotice(String urlSettleNotice) {
        this.urlSettleNotice = urlSettleNotice;
    }
}
