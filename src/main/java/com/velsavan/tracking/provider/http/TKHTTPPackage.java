package com.velsavan.tracking.provider.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.Date;

/**
 * One tracked event ready to be posted. Serializable, as it is written to the queue file and
 * passed as an Intent extra, so its JSON is kept as text.
 */
public class TKHTTPPackage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String eventName;
    private final Date timestamp;
    private final String url;
    private final String commonParam;
    private final String param;

    public TKHTTPPackage(String eventName, String url, JsonObject commonParam, JsonObject param) {
        this.eventName = eventName;
        this.timestamp = new Date();
        this.url = url;
        this.commonParam = commonParam.toString();
        this.param = param == null ? "{}" : param.toString();
    }

    public String getEventName() {
        return eventName;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getCommonParam() {
        return JsonParser.parseString(commonParam).getAsJsonObject();
    }

    public JsonObject getParam() {
        return JsonParser.parseString(param).getAsJsonObject();
    }

    /** The request body. */
    public String getJson() {
        JsonObject json = new JsonObject();
        json.addProperty("event_name", eventName);
        json.addProperty("timestamp", timestamp.getTime());
        json.add("common_param", getCommonParam());
        json.add("param", getParam());
        return json.toString();
    }
}
