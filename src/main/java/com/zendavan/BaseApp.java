/*
 * Builds the dependency graph once at process start and keeps it in a static field that other code
 * reaches through Companion. It then sets up the job library and makes sure the daily virus scan
 * is scheduled. Receivers and services read the graph with Companion.getAppComponent, which throws
 * if onCreate has not run yet.
 */
package com.zendavan;

import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;

import android.app.Application;

import app.scan2.VirusScanJob;

import di.AppComponent;
import di.AppModule;
import di.DaggerAppComponent;
import di.ScanModule;

import jobs.ScanJobCreator;

import kotlin.jvm.internal.Intrinsics;

public final class BaseApp extends Application {
    public static AppComponent component;
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .scanModule(new ScanModule())
                .build();
        Intrinsics.checkNotNullExpressionValue(appComponent, "builder()\n            .a\u2026e())\n            .build()");
        Companion.setAppComponent(appComponent);
        // Set before JobManager.create so that the manager created below sees the API 14 setting.
        JobConfig.setForceAllowApi14(true);
        JobManager.create(this).addJobCreator(new ScanJobCreator());
        // The tag lookup stops repeated app starts from scheduling a second daily job.
        // JobManager.instance() works here only because create ran on the line above.
        if (JobManager.instance().getAllJobRequestsForTag(VirusScanJob.Companion.getTag()).isEmpty()) {
            VirusScanJob.Companion.scheduleDaily();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppComponent getAppComponent() {
            AppComponent appComponent = BaseApp.component;
            if (appComponent != null) {
                return appComponent;
            }
            // This call always throws, so the null return after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("component");
            return null;
        }

        public final void setAppComponent(AppComponent appComponent) {
            Intrinsics.checkNotNullParameter(appComponent, "<set-?>");
            BaseApp.component = appComponent;
        }
    }

}
