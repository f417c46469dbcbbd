/*
 * Each manager makes one partial wake lock from the activity's PowerManager, and acquire() and
 * release() may be called any number of times.
 */
package com.zendavan.utils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake (a partial wake lock) while a scan runs.
 */
public final class WakeLockManager {
    private final PowerManager.WakeLock wakeLock;

    public WakeLockManager(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zendavan:scan");
    }

    public void acquire() {
        // Wake locks are reference-counted by default. Checking isHeld() keeps the count at one,
        // so a single release() frees the lock. acquire() has no timeout, so the lock holds until
        // it is released.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void release() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
