/*
 * Builds JsResponse objects for two cases. An unsolicited event is sent under the fixed callback
 * id "event" with status OK. A reply to a JsRequest is addressed by that request's callback id.
 */
package com.fenvozo.ffmob.common.bridge.message;

import org.json.JSONObject;

/**
 * 描述：JS中的事件
 */
public class JsEventResponse extends JsResponse {
    public JsEventResponse(JsEvent event) {
        super("event", event.toJson().toString(), JsStatus.OK);
    }

    public JsEventResponse(JsRequest request, JsStatus status, String data) {
        super(request.getCallbackId(), data, status);
    }

    public JsEventResponse(JsRequest request, JsStatus status,
                           JSONObject data) {
        // A null JSONObject is sent as an empty string.
        super(request.getCallbackId(), data != null ? data.toString() : "",
                status);
    }
}
