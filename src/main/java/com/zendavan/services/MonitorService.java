/*
 * Checks newly installed apps in real time. On create, the service registers its own PkgReceiver
 * with itself as the listener, so an install broadcast reaches onPackageAdded. That method finds
 * the package's APK path and passes that single file to the shared file scanner. A malware result
 * leads to a toast, a notification or the result screen, plus an alert sound. The service can also
 * be started with scanAction and a package URI to run the same scan. From Android O it starts and
 * stops through a job scheduler and runs in the foreground. When destroyed it unregisters the
 * receiver and broadcasts a restart request.
 */
package com.zendavan.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.Toast;

import com.zendavan.BaseApp;
import com.zendavan.R;
import com.zendavan.receivers.PkgReceiver;
import com.zendavan.receivers.RestartReceiver;
import com.zendavan.ui.activity.ScanResultActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.cleaner.NotificationHelper;

import app.scanner.DirScanListener;
import app.scanner.VirusScanner;

import kotlin.collections.CollectionsKt;

import app.scanner.ScanResult;

import models.ScanAppsResult;

import helpers.AppInfoReader;

import scheduler.ServiceJobScheduler;

public final class MonitorService extends Service implements PkgReceiver.Listener {
    public static final Companion Companion = new Companion();
    private static final String scanAction = "start_file_scan";
    /**
     * One scheduler is shared by all instances, because the Companion methods schedule and cancel
     * through it without a service instance.
     */
    private static final ServiceJobScheduler jobScheduler = new ServiceJobScheduler(MonitorService.class);
    private PkgReceiver pkgReceiver;
    /**
     * Read when the service is constructed, so BaseApp.onCreate must already have built the
     * component, or this throws.
     */
    private final VirusScanner scanner = BaseApp.Companion.getAppComponent().getFileScanner();

    public static final class Companion {
        private Companion() {
        }

        public final String getScanAction() {
            return MonitorService.scanAction;
        }

        public final void enqueueJob(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MonitorService.jobScheduler.schedule(context);
        }

        public final void startMonitor(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent data = new Intent(context, MonitorService.class);
            try {
                // From O, starting a service from the background is restricted, so the job
                // scheduler is used instead. Exceptions are printed and not rethrown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    enqueueJob(context);
                } else {
                    context.startService(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * On O and later the intent is ignored, so the scheduled start carries neither the scan
         * action nor the package URI. Only the path below O delivers them to onStartCommand.
         */
        public final void startServiceCompat(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    enqueueJob(context);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void cancelJob(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            ServiceJobScheduler scheduler = MonitorService.jobScheduler;
            scheduler.cancel(context);
        }

        public final void stopMonitor(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cancelJob(context);
            } else {
                context.stopService(new Intent(context, MonitorService.class));
            }
        }

        /**
         * Returns null when the package is not installed or the lookup fails, since any Throwable
         * is caught.
         */
        public final String getApkPath(Context context, String packageName) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "pm.getApplicationInfo(packageName, 0)");
                return applicationInfo.publicSourceDir;
            } catch (Throwable th) {
                return null;
            }
        }
    }

    private final SpannableString highlightName(String title, String name) {
        SpannableString spannableString = new SpannableString(title + ' ' + name);
        // Only characters 0 to title.length() are coloured red. For example, title "Threat" and
        // name "X" give "Threat X" with only "Threat" in red.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The result depends on the SDK level. R and later show a toast, exactly Q posts a
     * notification through AppInfoReader, and older versions open ScanResultActivity and return
     * without the sound. A clean result only gets its package name set.
     */
    private final void handleScanResult(ScanAppsResult result, boolean isMalware, String packageName) {
        result.setPackageName(packageName);
        if (isMalware) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String string = getString(R.string.malware_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.malware_title)");
                String virusName = result.getVirusName();
                Intrinsics.checkNotNullExpressionValue(virusName, "result.virusName");
                Toast.makeText(this, highlightName(string, virusName), Toast.LENGTH_LONG).show();
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                String virusName = result.getVirusName();
                Intrinsics.checkNotNullExpressionValue(virusName, "result.virusName");
                AppInfoReader.notifyMalware(this, virusName);
            } else {
                ScanResultActivity.Companion.start(this, result);
                return;
            }
            playAlertSound();
        }
    }

    private final void playAlertSound() {
        try {
            // Builds a resource URI for R.raw.alert from the package name and the numeric resource
            // id. Failures to parse or play are printed, not thrown.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alert);
            Intrinsics.checkNotNullExpressionValue(uri, "parse(uri)");
            RingtoneManager.getRingtone(getApplicationContext(), uri).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void scanPackage(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            Intrinsics.checkNotNull(data);
            // Package broadcasts carry a "package:<name>" data URI, so the scheme-specific part is
            // the package name.
            String packageName = data.getSchemeSpecificPart();
            ArrayList srcFilePaths = new ArrayList();
            Companion companion = Companion;
            Intrinsics.checkNotNullExpressionValue(packageName, "pkgName");
            String apkPath = companion.getApkPath(this, packageName);
            // If getApkPath returned null, for example when the package is already gone, this
            // throws. Both callers catch the exception and print it.
            Intrinsics.checkNotNull(apkPath);
            srcFilePaths.add(apkPath);
            try {
                Iterable paths = srcFilePaths;
                // Converts the paths to File objects. Here the list always has exactly one entry.
                Collection files = new ArrayList(CollectionsKt.collectionSizeOrDefault(srcFilePaths, 10));
                for (Object path : paths) {
                    String it = (String) path;
                    files.add(new File(it));
                }
                this.scanner.scanFiles((List) files, new DirScanListener() {
                    @Override
                    public void onScanStarted(List list) {
                        Intrinsics.checkNotNullParameter(list, "result");
                    }

                    @Override
                    public void onFileFound(File file) {
                    }

                    @Override
                    public void onFilesScanned(List list) {
                        Intrinsics.checkNotNullParameter(list, "result");
                        try {
                            // Only the first result is read, since exactly one file was passed in.
                            // Any exception while converting or reporting it is swallowed.
                            ScanResult item = (ScanResult) list.get(0);
                            ScanAppsResult fromApkScanResult = ScanAppsResult.fromApkScanResult(item);
                            Intrinsics.checkNotNullExpressionValue(fromApkScanResult, "fromApkScanResult(item)");
                            // A status of 8 is passed as isMalware; every other status is handled
                            // as clean.
                            MonitorService.this.handleScanResult(fromApkScanResult, item.status() == 8, packageName);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onScanError(int i, String message) {
                        // Errors are only logged, and no result is reported for the package.
                        Log.d("@@@", "!!!!!! SCAN ERROR !!!!!");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final void registerPkgReceiver() {
        this.pkgReceiver = new PkgReceiver();
        this.pkgReceiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter must list that data scheme or it
        // will not match them.
        intentFilter.addDataScheme("package");
        PkgReceiver receiver = this.pkgReceiver;
        // pkgReceiver was assigned just above, so this branch is never taken here.
        if (receiver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pkgReceiver");
            receiver = null;
        }
        registerReceiver(receiver, intentFilter);
    }

    @Override 
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override 
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationHelper notificationHelper = new NotificationHelper(this);
                String string = getResources().getString(R.string.real_time_desc);
                Intrinsics.checkNotNullExpressionValue(string, "this.resources.getString(R.string.real_time_desc)");
                // On O and later the service runs in the foreground, with a notification built
                // from real_time_desc. Failures are printed, and the setup continues.
                startForeground(1010, notificationHelper.buildNotification(this, string));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        registerPkgReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                jobScheduler.onServiceCreated(this);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override 
    public void onDestroy() {
        try {
            PkgReceiver receiver = this.pkgReceiver;
            // This path is taken if onCreate never reached registerPkgReceiver. The exception is
            // caught so that onDestroy still calls super and sends the restart broadcast.
            if (receiver == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pkgReceiver");
                receiver = null;
            }
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Setting the package keeps the restart broadcast inside this app. RestartReceiver then
        // restarts monitoring if it is enabled.
        sendBroadcast(new Intent(RestartReceiver.Companion.getRestartAction()).setPackage(getPackageName()));
    }

    @Override 
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only scanAction intents start a scan. Other intents, including a null one, just keep the
        // service running.
        if (Intrinsics.areEqual(scanAction, intent != null ? intent.getAction() : null)) {
            try {
                scanPackage(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onPackageAdded(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            scanPackage(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPackageRemoved(Intent intent) {
        // Package removals are accepted, but nothing is done with them.
        Intrinsics.checkNotNullParameter(intent, "intent");
    }
}
