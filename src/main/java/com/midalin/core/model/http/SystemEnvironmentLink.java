/*
 * Holds one link of a server environment: an id, a name, a default marker, and five URL strings
 * for trade, fund, notice, settle and settle notice.
 */
package com.midalin.core.model.http;

public class SystemEnvironmentLink {
    private String id;
    private String linkName;
    /**
     * Kept as a string, not a boolean, so callers have to compare its text; its getter is named
     * getIsDefault rather than isDefault.
     */
    private String isDefault;
    private String urlTrade;
    /**
     * Each URL field has its own getter and setter and is stored exactly as given; no address is
     * joined, trimmed or checked here.
     */
    private String urlFund;
    private String urlNotice;
    private String urlSettle;
    private String urlSettleNotice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getUrlTrade() {
        return urlTrade;
    }

    public void setUrlTrade(String urlTrade) {
        this.urlTrade = urlTrade;
    }

    public String getUrlFund() {
        return urlFund;
    }

    public void setUrlFund(String urlFund) {
        this.urlFund = urlFund;
    }

    public String getUrlNotice() {
        return urlNotice;
    }

    public void setUrlNotice(String urlNotice) {
        this.urlNotice = urlNotice;
    }

    public String getUrlSettle() {
        return urlSettle;
    }

    public void setUrlSettle(String urlSettle) {
        this.urlSettle = urlSettle;
    }

    public String getUrlSettleNotice() {
        return urlSettleNotice;
    }

    public void setUrlSettleNotice(String urlSettleNotice) {
        this.urlSettleNotice = urlSettleNotice;
    }
}
