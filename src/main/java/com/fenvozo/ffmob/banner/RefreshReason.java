/*
 * Wraps an integer code sent to the banner page as the refresh reason.
 */
package com.fenvozo.ffmob.banner;

public class RefreshReason {
    private final int code;

    public RefreshReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
