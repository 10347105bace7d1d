/*
 * Holds a name and code, which have getters but no setters here, plus four string fields written
 * through setters; an instance filled only through these setters returns null from getName and
 * getCode.
 */
package com.midalin.core.model.http;

public class HoldingItem {
    private String name;
    private String code;
    private String ym;
    private String zm;
    private String f2xs;
    private String f7xs;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public void setZm(String zm) {
        this.zm = zm;
    }

    public void setF2xs(String f2xs) {
        this.f2xs = f2xs;
    }

    public void setF7xs(String f7xs) {
        this.f7xs = f7xs;
    }
}
