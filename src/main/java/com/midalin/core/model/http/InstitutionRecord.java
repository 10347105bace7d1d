/*
 * Holds one institution record as five strings: id, content, publish, send time and title. Each is
 * written through its own setter with no checking or conversion of the text.
 */
package com.midalin.core.model.http;

public class InstitutionRecord {
    private String institutionId;
    private String institutionContent;
    private String publish;
    private String sendTime;
    private String title;

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public void setInstitutionContent(String institutionContent) {
        this.institutionContent = institutionContent;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
