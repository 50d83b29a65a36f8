/*
 * Immutable record of one call from the page: the service name, the callback id its reply must
 * carry, and the JSON parameters.
 */
package com.fenvozo.ffmob.common.bridge.message;

import org.json.JSONObject;

/**
 * 描述：JS请求<br>
 */
public final class JsRequest {
    private final String service;
    /**
     * JsEventResponse copies this id into the reply it builds, so the reply reaches the page under
     * the same callbackid.
     */
    private final String callbackId;
    private final JSONObject paraObj;

    public JsRequest(String service, String callbackId, JSONObject paraObj) {
        super();
        this.service = service;
        this.callbackId = callbackId;
        this.paraObj = paraObj;
    }

    public final String getService() {
        return this.service;
    }

    public final String getCallbackId() {
        return this.callbackId;
    }

    public final JSONObject getParams() {
        return this.paraObj;
    }

    @Override
    public final String toString() {
        return "GDTJsRequest [service=" + service + ", callbackId=" + callbackId
                + ", paraObj=" + paraObj + "]";
    }

}
