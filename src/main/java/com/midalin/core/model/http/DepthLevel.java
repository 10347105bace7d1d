/*
 * Holds a step level, a step value and yaValue as strings, which can be assigned only through
 * setters.
 */
package com.midalin.core.model.http;

public class DepthLevel {
    private String stepLevel;
    private String stepValue;
    private String yaValue;

    public void setStepLevel(String stepLevel) {
        this.stepLevel = stepLevel;
    }

    public void setStepValue(String stepValue) {
        this.stepValue = stepValue;
    }

    public void setYaValue(String yaValue) {
        this.yaValue = yaValue;
    }
}
