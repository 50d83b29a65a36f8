/*
 * Coarse connection classes that DeviceInfo.getNetworkClass maps the current network to.
 */
package com.fenvozo.ffmob.common.device;

/**
 * 描述: 网络类型
 */
public enum NetworkClass {
  UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G;
}
