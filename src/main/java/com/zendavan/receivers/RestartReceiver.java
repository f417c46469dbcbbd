/*
 * Restarts MonitorService when a broadcast arrives, as long as monitoring is enabled in
 * preferences. MonitorService.onDestroy sends restartAction limited to this package, so stopping
 * the service leads back here. Any exception, including an uninitialised component, is swallowed.
 */
package com.zendavan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavan.BaseApp;
import com.zendavan.services.MonitorService;

import kotlin.jvm.internal.Intrinsics;

import app.cleaner.AppPrefs;

public final class RestartReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion();
    private static final String restartAction = "com.zendavan.RESTART_ACTION";

    public static final class Companion {
        private Companion() {
        }

        public final String getRestartAction() {
            return RestartReceiver.restartAction;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The intent's action is not checked, so any intent delivered to this receiver leads to
        // the restart.
        try {
            if (AppPrefs.instance.isMonitorEnabled(BaseApp.Companion.getAppComponent().getContext())) {
                MonitorService.Companion.startMonitor(context);
            }
        } catch (Exception e) {
        }
    }
}
