/*
 * Describes one server environment: its id and name, a verify value, quotation market settings, an
 * environment type, a status, and a list of links that hold the URLs for that environment.
 */
package com.midalin.core.model.http;

import java.util.List;

public class ServerEntry {
    private String id;
    private String name;
    private String verify;
    private String quotationMarketId;
    /**
     * A primitive boolean, so it reads false until setQuotationDefault is called, unlike the
     * String fields, which read null.
     */
    private boolean quotationDefault;
    private String environmentType;
    /**
     * Holds SystemEnvironmentLink objects; getLinks returns this stored list itself, so changes
     * made through it show up in this entry.
     */
    private List<SystemEnvironmentLink> links;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getQuotationMarketId() {
        return quotationMarketId;
    }

    public void setQuotationMarketId(String quotationMarketId) {
        this.quotationMarketId = quotationMarketId;
    }

    public boolean isQuotationDefault() {
        return quotationDefault;
    }

    public void setQuotationDefault(boolean quotationDefault) {
        this.quotationDefault = quotationDefault;
    }

    public String getEnvironmentType() {
        return environmentType;
    }

    public void setEnvironmentType(String environmentType) {
        this.environmentType = environmentType;
    }

    public List<SystemEnvironmentLink> getLinks() {
        return links;
    }

    public void setLinks(List<SystemEnvironmentLink> links) {
        this.links = links;
    }

    /**
     * Returns status as stored, with no mapping of its values.
     */
    public String getStatus() {
        return status;
    }
}
