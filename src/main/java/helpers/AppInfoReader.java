/*
 * Static helpers with no state. navigateBack works with the nav graph, either going back to
 * scanAppsFragment or going on to greenResultFragment with a ScanStatus.NONE status. notifyMalware
 * posts a high-importance alert under one fixed id. read lists installed apps with no extra
 * PackageManager flags.
 */
package helpers;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.zendavan.R;

import java.util.List;

import app.cleaner.ScanKeys;
import app.cleaner.ScanStatus;
import app.scanner.ScanUtils;

/**
 * Small helpers the screens and services share: toasts, service state, leaving a result screen,
 * the malware notification and the installed apps' info.
 */
public final class AppInfoReader {
    private static final String MALWARE_CHANNEL = "malware_channel";
    /**
     * Because the id is fixed, each new alert replaces the one still shown, so only the latest
     * virus name is visible.
     */
    private static final int MALWARE_NOTIFICATION_ID = 1011;

    private AppInfoReader() {
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list, and the match is on the service's fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * false goes back to the scan screen; true (every flagged app is gone) opens the clean result.
     */
    public static void navigateBack(Fragment fragment, boolean cleaned) {
        NavController navController = NavHostFragment.findNavController(fragment);
        if (cleaned) {
            Bundle bundle = new Bundle();
            // With NONE the result screen shows no status line.
            bundle.putParcelable(ScanKeys.instance.getErrorsKey(), ScanStatus.NONE);
            navController.navigate(R.id.greenResultFragment, bundle);
        } else {
            // Passing false keeps scanAppsFragment itself on the stack and removes only the
            // screens above it.
            navController.popBackStack(R.id.scanAppsFragment, false);
        }
    }

    public static void notifyMalware(Context context, String virusName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel whose id already exists makes no
        // second one, so this can run for every alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(MALWARE_CHANNEL,
                    context.getString(R.string.malware_title), NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(MALWARE_NOTIFICATION_ID, new NotificationCompat.Builder(context, MALWARE_CHANNEL)
                .setSmallIcon(R.drawable.ic_virus)
                .setContentTitle(context.getString(R.string.malware_title))
                .setContentText(virusName)
                .setAutoCancel(true)
                .build());
    }

    public static List<ApplicationInfo> read(Context context) {
        return ScanUtils.getInstalledPackages(context, 0);
    }
}
