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

    public final void setListener(Listener listener2) {
        Intrinsics.checkNotNullParameter(listener2, "_listener");
        this.listener = listener2;
    }

    @Override 
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (!AppPrefs.instance.isMonitorEnabled(BaseApp.Companion.getAppComponent().getContext())) {
                return;
            }
        } catch (Exception e) {
        }
        if (Intrinsics.areEqual(Intent.ACTION_PACKAGE_ADDED, intent != null ? intent.getAction() : null)) {
            Listener listener2 = this.listener;
            if (listener2 != null) {
                listener2.onPackageAdded(intent);
            }
        }
        if (Intrinsics.areEqual(Intent.ACTION_PACKAGE_REMOVED, intent != null ? intent.getAction() : null)) {
            Listener listener3 = this.listener;
            if (listener3 != null) {
                listener3.onPackageRemoved(intent);
            }
        }
        if (this.listener == null && intent != null) {
            try {
                Intent intent2 = new Intent(BaseApp.Companion.getAppComponent().getContext(), MonitorService.class);
                MonitorService.Companion companion = MonitorService.Companion;
                intent2.setAction(companion.getScanAction());
                intent2.setData(intent.getData());
                companion.startServiceCompat(context, intent2);
            } catch (Exception e2) {
            }
        }
    }
}
