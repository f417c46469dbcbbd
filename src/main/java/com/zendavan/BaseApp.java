package com.zendavan;

import com.evernote.android.job.g_2;

import base.ApplicationBase;

import di.AppComponent;
import di.AppModule;
import di.DaggerAppComponent;
import di.ScanModule;

import jobs.ScanJobCreator;

import support.runtime.Checks;
import support.runtime.ConstructorMarker;

public final class BaseApp extends ApplicationBase {
    public static AppComponent component;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .scanModule(new ScanModule())
                .build();
        Checks.checkNotNullExpressionValue(appComponent, "builder()\n            .a\u2026e())\n            .build()");
        Companion.setAppComponent(appComponent);
        com.evernote.android.job.d_2.k(true);
        g_2.g(this).a(new ScanJobCreator());
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(ConstructorMarker constructorMarker) {
            this();
        }

        public final AppComponent getAppComponent() {
            AppComponent appComponent = BaseApp.component;
            if (appComponent != null) {
                return appComponent;
            }
            Checks.throwUninitializedPropertyAccessException("component");
            return null;
        }

        public final void setAppComponent(AppComponent appComponent) {
            Checks.checkNotNullParameter(appComponent, "<set-?>");
            BaseApp.component = appComponent;
        }
    }

}
