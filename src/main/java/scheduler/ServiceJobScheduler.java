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

    /** Bit 2 of mask: the intent defaults to one for the service class. */
    public static void scheduleWithDefaults(ServiceJobScheduler scheduler, Context context, Intent intent, int mask, Object marker) {
        if ((mask & 2) != 0) {
            intent = new Intent(context, scheduler.serviceClass);
        }
        scheduler.schedule(context, intent);
    }

    public void schedule(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    public void onServiceCreated(Service service) {
        running = service;
    }

    public void cancel(Context context) {
        if (running != null) {
            running.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            running = null;
        }
        context.stopService(new Intent(context, serviceClass));
    }
}
