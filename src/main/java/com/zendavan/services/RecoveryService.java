/*
 * Runs queued work: when a job runs, it starts MonitorService if the monitor preference is on.
 * RebootReceiver supplies the boot intent, but its content is not used. All requests share one
 * fixed job id, so they go to the same job queue.
 */
package com.zendavan.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.zendavan.BaseApp;

import kotlin.jvm.internal.Intrinsics;

import app.cleaner.AppPrefs;

public final class RecoveryService extends JobIntentService {
    public static final Companion Companion = new Companion();
    private static final int jobId = 1;

    public static final class Companion {
        private Companion() {
        }

        public final int getJobId() {
            return RecoveryService.jobId;
        }

        public final void enqueueWork(Context context, Intent work) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(work, "work");
            try {
                // Failures to enqueue are swallowed, so an error at boot leaves monitoring stopped
                // and logs nothing.
                JobIntentService.enqueueWork(context, RecoveryService.class, getJobId(), work);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Unlike the receivers, this call is not wrapped in try/catch, so a missing component or a
        // preference error is thrown out of onHandleWork.
        if (AppPrefs.instance.isMonitorEnabled(BaseApp.Companion.getAppComponent().getContext())) {
            MonitorService.Companion.startMonitor(this);
        }
    }
}
