/*
 * Holds a user's extension-info response and exposes the customer id and the owning service rep's
 * id, nickname and avatar through getters that guard against missing nested objects. The rep
 * fields arrive under prefixed JSON keys, which @SerializedName maps onto private fields that only
 * these getters expose.
 */
package com.nortevio.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

/**
 * 获取用户拓展信息结果
 */
public class UserExtraInfoResult {
    public boolean success;
    public Data datas;

    /**
     * -1 marks a missing datas or csrProperties object.
     */
    public long getCusId() {
        return datas != null && datas.csrProperties != null ? datas.csrProperties.cusId : -1;
    }

    public long getCsrId() {
        return datas != null && datas.csrProperties != null ? datas.csrProperties.csrIdOfTT : -1;
    }

    /**
     * Prefixes the rep id with CRM: id 1234 gives CRM1234, while missing data gives CRM-1 because
     * getCsrId falls back to -1.
     */
    public String getCsrHxId() {
        return "CRM" + getCsrId();
    }

    /**
     * Gives an empty string when the nested data is missing, but a present csrProperties with no
     * nickname still returns null.
     */
    public String getCsrNickName() {
        return datas != null && datas.csrProperties != null ? datas.csrProperties.csrNicknameOfTT : "";
    }

    public String getCsrAvatar() {
        return datas != null && datas.csrProperties != null ? datas.csrProperties.csrAvatarOfTT : "";
    }

    public class Data {
        public CsrProperties csrProperties;
        public CrmProperties crmProperties;
    }

    public class CsrProperties {
        /**
         * Gson reads this private field from the prefixed JSON key.
         */
        @SerializedName("TT_TPME_ownerCsrId")
        private long csrIdOfTT;
        @SerializedName("TT_TPME_ownerCsrNickname")
        private String csrNicknameOfTT;
        @SerializedName("TT_TPME_ownerCsrAvatar")
        private String csrAvatarOfTT;
        public long cusId;
        public String TT_TPME_wechat;
    }

    public class CrmProperties {
        public String wechat;
    }

    @Override
    public String toString() {
        // Serializes this object to JSON with a new Gson instance through the instrumentation
        // wrapper.
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }

}
