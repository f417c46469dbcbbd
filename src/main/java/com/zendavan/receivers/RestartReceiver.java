package com.zendavan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavan.BaseApp;
import com.zendavan.services.MonitorService;

import support.runtime.Checks;
import support.runtime.ConstructorMarker;

import app.cleaner.AppPrefs;

public final class RestartReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion(null);
    private static final String restartAction = "com.zendavan.RESTART_ACTION";

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(ConstructorMarker constructorMarker) {
            this();
        }

        public final String getRestartAction() {
            return RestartReceiver.restartAction;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(intent, "intent");
        try {
            if (AppPrefs.Companion.isMonitorEnabled(BaseApp.Companion.getAppComponent().getContext())) {
                MonitorService.Companion.startMonitor(context);
            }
        } catch (Exception e) {
        }
    }
}
