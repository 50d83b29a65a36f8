package com.fenvozo.ffmob.common.bridge.event;

/**
 * 描述：JS桥发给宿主的事件
 */
public interface BridgeEvent {
}
