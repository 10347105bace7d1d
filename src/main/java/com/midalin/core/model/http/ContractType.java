/*
 * Holds one contract type's id, name, minimum delivery, unit and description as strings; only id
 * and name have getters.
 */
package com.midalin.core.model.http;

public class ContractType {
    private String id;
    private String name;
    /**
     * Minimum delivery and unit are stored as separate strings, with no conversion between them.
     */
    private String minDelivery;
    private String unit;
    private String description;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMinDelivery(String minDelivery) {
        this.minDelivery = minDelivery;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
