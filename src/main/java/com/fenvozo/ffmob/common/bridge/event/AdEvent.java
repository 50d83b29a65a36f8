package com.fenvozo.ffmob.common.bridge.event;

/**
 * 描述：广告页面的事件：广告准备好了(ADReady)或加载失败(ADLoadFail)
 */
public final class AdEvent implements BridgeEvent {

    public enum Type {
        ADReady, ADLoadFail
    }

    private final Type type;

    public AdEvent(Type type) {
        this.type = type;
    }

    public final Type getType() {
        return type;
    }
}
