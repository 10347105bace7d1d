/*
 * Describes the outcome of a voice call for the customer side and the Csr side, plus callTime, and
 * converts it with its own gson. The two enums travel as their integer ids under the keys
 * VOIPCsrType and VOIPCustomerType, using the serializer and deserializer pairs below; fromJson
 * and toJson both go through that gson, so the codes round-trip. The static gson is built once,
 * when the class loads, from the adapter fields as they are at that moment, so reassigning those
 * public fields later does not change it.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class VoipContent implements Jsonable {
    public enum CustomerCallType {
        CALL_NONE(0), CALL_FINISH(1),
        CALL_REJECT(2), CALL_BACK(3),
        CALL_AGAIN(4), CALL_FAIL(5);

        private int id;
        CustomerCallType(int id) {
            this.id = id;
        }

        /**
         * Linear scan over the ids; any id without a constant, e.g. 7 or -1, falls back to
         * CALL_NONE.
         */
        public static CustomerCallType fromValue(int value) {
            CustomerCallType[] types = CustomerCallType.values();
            for (CustomerCallType type : types) {
                if (type.id == value) return type;
            }
            return CALL_NONE;
        }
    }

    public enum CsrCallType {
        CALL_NONE(0), CALL_FINISH(1),
        CALL_REJECT(2), CALL_BACK(3),
        CALL_AGAIN(4), CALL_FAIL(5),
        CALL_CUSTOMER_REJECT(6),
        CALL_CANCEL(7), CALL_CUSTOMER_CANCEL(8);

        private int id;
        CsrCallType(int id) {
            this.id = id;
        }

        /**
         * Same scan over ids 0 to 8, so 6 gives CALL_CUSTOMER_REJECT here while CustomerCallType
         * maps 6 to CALL_NONE.
         */
        public static CsrCallType fromValue(int value) {
            CsrCallType[] types = CsrCallType.values();
            for (CsrCallType type : types) {
                if (type.id == value) return type;
            }
            return CALL_NONE;
        }
    }

    /**
     * Writes the id, e.g. CALL_AGAIN as 4, so the field reads back through fromValue to the same
     * constant.
     */
    public static JsonSerializer<CustomerCallType> jsonCustomerSerializer = new JsonSerializer<CustomerCallType>() {
        @Override
        public JsonElement serialize(CustomerCallType src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) return null;
            return new JsonPrimitive(src.id);
        }
    };

    public static JsonSerializer<CsrCallType> jsonCsrSerializer = new JsonSerializer<CsrCallType>() {
        @Override
        public JsonElement serialize(CsrCallType src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) return null;
            return new JsonPrimitive(src.id);
        }
    };

    /**
     * A non-numeric value makes getAsInt throw instead of yielding CALL_NONE.
     */
    public static JsonDeserializer<CustomerCallType> jsonCustomerDeserializer =
            new JsonDeserializer<CustomerCallType>() {
                @Override
                public CustomerCallType deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context) throws JsonParseException {
                    if (json == null) return null;
                    return CustomerCallType.fromValue(json.getAsInt());
                }
            };

    public static JsonDeserializer<CsrCallType> jsonCsrDeserializer =
            new JsonDeserializer<CsrCallType>() {
                @Override
                public CsrCallType deserialize(JsonElement json, Type typeOfT,
                                               JsonDeserializationContext context) throws JsonParseException {
                    if (json == null) return null;
                    return CsrCallType.fromValue(json.getAsInt());
                }
            };

    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(CustomerCallType.class, jsonCustomerSerializer)
            .registerTypeAdapter(CustomerCallType.class, jsonCustomerDeserializer)
            .registerTypeAdapter(CsrCallType.class, jsonCsrSerializer)
            .registerTypeAdapter(CsrCallType.class, jsonCsrDeserializer)
            .create();

    /**
     * Not tied to an adapter, so Gson reads and writes it as a plain number, 0 when absent.
     */
    public long callTime;
    @SerializedName("VOIPCsrType")
    public CsrCallType voipCsrType;
    @SerializedName("VOIPCustomerType")
    public CustomerCallType voipCustomerType;

    public static VoipContent fromJson(String json) {
        return gson.fromJson(json, VoipContent.class);
    }

    @Override public String toJson() {
        return gson.toJson(this);
    }
}
