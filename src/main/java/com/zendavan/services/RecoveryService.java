package com.zendavan.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.j_2;
import androidx.core.app.k_2;

import com.zendavan.BaseApp;

import support.runtime.Checks;
import support.runtime.ConstructorMarker;

import app.cleaner.AppPrefs;

public final class RecoveryService extends j_2 {
    public static final Companion Companion = new Companion(null);
    private static final int jobId = 1;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(ConstructorMarker constructorMarker) {
            this();
        }

        public final int getJobId() {
            return RecoveryService.jobId;
        }

        public final void enqueueWork(Context context, Intent work) {
            Checks.checkNotNullParameter(context, "context");
            Checks.checkNotNullParameter(work, "work");
            try {
                k_2.d(context, RecoveryService.class, getJobId(), work);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void g(Intent intent) {
        Checks.checkNotNullParameter(intent, "intent");
        if (AppPrefs.Companion.isMonitorEnabled(BaseApp.Companion.getAppComponent().getContext())) {
            MonitorService.Companion.startMonitor(this);
        }
    }
}
