/*
 * Reply to the page, rendered by toScript as a bridge.callback call. Its object holds the callback
 * id, the status as a number and the data as a JavaScript string literal.
 */
package com.fenvozo.ffmob.common.bridge.message;

import org.json.JSONObject;

/**
 * 描述：JS 应答<br>
 */
public class JsResponse {
    public enum JsStatus {
        OK, ERROR
    }

    private final String callbackId;
    private final String data;
    private final JsStatus status;

    public JsResponse(String callbackId, String data, JsStatus status) {
        super();
        this.callbackId = callbackId;
        // The data is quoted once here, so toScript inserts it as it stands; text that is already
        // quoted would be quoted a second time.
        this.data = JSONObject.quote(data);
        this.status = status;
    }

    public final String toScript() {
        StringBuilder builder = new StringBuilder();
        builder.append("bridge.callback({'callbackid':");
        builder.append(JSONObject.quote(this.callbackId)).append(",'status':");
        // The status is sent as its ordinal: OK as 0, ERROR as 1. For example, id "7", data "hi"
        // and OK give bridge.callback({'callbackid':"7",'status':0,'data':"hi"}).
        builder.append(this.status.ordinal()).append(",'data':");
        builder.append(this.data).append("})");
        return builder.toString();
    }
}
