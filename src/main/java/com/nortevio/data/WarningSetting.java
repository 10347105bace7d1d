/*
 * Holds one price alert. The constructor sets the prices, device and category, and copy duplicates
 * every field into a separate object, so changes to the copy leave the original as it is. editing
 * is local state kept out of serialization.
 */
package com.nortevio.data;

/**
 * A price alert of a category: notify when the price reaches priceTarget.
 */
public class WarningSetting {
    public long id;
    public double priceTarget;
    public double priceNow;
    public String deviceId;
    public String categoryId;
    /**
     * New alerts start switched on until setOpen changes it.
     */
    public boolean isOpen = true;
    public long updateTime;
    /**
     * transient keeps this flag out of Gson and Java serialization, so it never travels with the
     * alert.
     */
    private transient boolean editing;

    public WarningSetting(double priceTarget, String deviceId, double priceNow, String categoryId) {
        this.priceTarget = priceTarget;
        this.deviceId = deviceId;
        this.priceNow = priceNow;
        this.categoryId = categoryId;
    }

    /**
     * Every field is a primitive or an immutable String, so this field-by-field copy is fully
     * independent; a new field must be added here too, or copies lose it.
     */
    public WarningSetting copy() {
        WarningSetting copy = new WarningSetting(priceTarget, deviceId, priceNow, categoryId);
        copy.id = id;
        copy.isOpen = isOpen;
        copy.updateTime = updateTime;
        copy.editing = editing;
        return copy;
    }

    public long getId() {
        return id;
    }

    public double getPriceTarget() {
        return priceTarget;
    }

    public void setPriceTarget(double priceTarget) {
        this.priceTarget = priceTarget;
    }

    public double getPriceNow() {
        return priceNow;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
