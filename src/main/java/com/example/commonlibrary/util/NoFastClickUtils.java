package com.example.commonlibrary.util;

public class NoFastClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * False for a repeat tap within 500 ms of the last accepted one.
     */
    public static boolean isNoFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < MIN_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
