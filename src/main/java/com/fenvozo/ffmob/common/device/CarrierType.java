/*
 * Mobile carriers with numeric codes 0 to 3 returned by getValue; DeviceInfo.getCarrier picks one.
 */
package com.fenvozo.ffmob.common.device;

/**
 * 描述：运营商类型
 */
public enum CarrierType {

    UNKNOWN(0), // 未知
    CMCC(1), // 中国移动
    UNICOM(2), // 中国联通
    TELECOM(3); // 中国电信

    private int value;

    private CarrierType(int carrierValue) {

        this.value = carrierValue;
    }

    public final int getValue() {
        return this.value;
    }
}
