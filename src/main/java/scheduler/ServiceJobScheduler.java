/*
 * Starts a service class with startForegroundService and stops it again. The service reports
 * itself through onServiceCreated, so cancel() can first take down its foreground notification.
 */
package scheduler;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Runs a service in the foreground from API 26 on, and stops it again.
 */
public final class ServiceJobScheduler {
    private final Class<? extends Service> serviceClass;
    private Service running;

    public ServiceJobScheduler(Class<? extends Service> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** Schedules the service with an intent for its class. */
    public void schedule(Context context) {
        schedule(context, new Intent(context, serviceClass));
    }

    public void schedule(Context context, Intent intent) {
        // From API 26 on, the started service must call startForeground soon after, or the system
        // stops it with an error.
        ContextCompat.startForegroundService(context, intent);
    }

    public void onServiceCreated(Service service) {
        running = service;
    }

    public void cancel(Context context) {
        if (running != null) {
            // STOP_FOREGROUND_REMOVE also removes the notification. If no service has reported
            // itself, cancel only stops it.
            running.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            running = null;
        }
        context.stopService(new Intent(context, serviceClass));
    }
}
