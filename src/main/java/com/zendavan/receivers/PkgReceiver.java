/*
 * Receives package added and removed broadcasts, but only while the monitor preference is on. With
 * a Listener set, it forwards each event to the Listener. Without one, it sends the package URI to
 * MonitorService as a scan request. MonitorService registers its own instance with itself as the
 * listener.
 */
package com.zendavan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavan.BaseApp;
import com.zendavan.services.MonitorService;

import kotlin.jvm.internal.Intrinsics;

import app.cleaner.AppPrefs;

public final class PkgReceiver extends BroadcastReceiver {
    private Listener listener;

    public interface Listener {
        void onPackageAdded(Intent intent);

        void onPackageRemoved(Intent intent);
    }

    public final void setListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override 
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // If reading the preference or the component throws, the exception is swallowed and
            // handling goes on as if monitoring were enabled.
            if (!AppPrefs.instance.isMonitorEnabled(BaseApp.Companion.getAppComponent().getContext())) {
                return;
            }
        } catch (Exception e) {
        }
        if (Intrinsics.areEqual(Intent.ACTION_PACKAGE_ADDED, intent != null ? intent.getAction() : null)) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onPackageAdded(intent);
            }
        }
        if (Intrinsics.areEqual(Intent.ACTION_PACKAGE_REMOVED, intent != null ? intent.getAction() : null)) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onPackageRemoved(intent);
            }
        }
        // Runs only for instances without a listener. It builds a scan-action intent carrying the
        // broadcast's package data URI, so that MonitorService.onStartCommand can scan that
        // package.
        if (this.listener == null && intent != null) {
            try {
                Intent serviceIntent = new Intent(BaseApp.Companion.getAppComponent().getContext(), MonitorService.class);
                MonitorService.Companion companion = MonitorService.Companion;
                serviceIntent.setAction(companion.getScanAction());
                serviceIntent.setData(intent.getData());
                companion.startServiceCompat(context, serviceIntent);
            } catch (Exception e2) {
            }
        }
    }
}
