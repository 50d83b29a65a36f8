package com.fenvozo.ffmob.common.bridge.event;

/**
 * 描述：JS桥事件监听器
 */
public interface BridgeListener {
    void onEvent(BridgeEvent event);
}
