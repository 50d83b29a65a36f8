/*
 * Named event with an optional parameter map, serialized by toJson as an object with "type" and
 * "param" keys; JsEventResponse sends that JSON to the page.
 */
package com.fenvozo.ffmob.common.bridge.message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：JS事件<br>
 */
public final class JsEvent {
    private String name;
    private Map<String, Object> params;

    public JsEvent(String name) {
        this(name, null);
    }

    public JsEvent(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;

    }

    public final JSONObject toJson() {
        // For example, name "close" with params {x=1} gives {"type":"close","param":{"x":1}}.
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("type", this.name);
        maps.put("param", this.params);
        return new JSONObject(maps);
    }
}
