/*
 * Shows a threat dialog for one scan result, either an installed app or a file on disk, and closes
 * itself once the dialog is dismissed or nothing can be shown. onCreate reads the intent's action
 * and extra, then checks that the app is still installed or the file still exists. It fills a
 * ThreatDialog and attaches DeleteAppAction or DeleteFileAction as the positive action. Those
 * actions dismiss the dialog, and the dismiss listener calls finish(). The handler lets
 * DeleteFileAction post its toast, and Companion.start builds the result_app intent.
 */
package com.zendavan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zendavan.BaseApp;
import com.zendavan.R;

import app.scanner.ScanUtils;

import app.dialog.ThreatDialog;

import kotlin.jvm.internal.Intrinsics;

import models.ScanAppsResult;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScanResultActivity extends AppCompatActivity {

    /**
     * Static accessors for the private constants, used by Companion so outside callers build
     * intents with matching action and key.
     */
    public static final String getActionResultApp() {
        return ACTION_RESULT_APP;
    }

    public static final String getExtraParcelableKey() {
        return EXTRA_PARCELABLE;
    }

    public ScanResultActivity() {
        viewCache = new LinkedHashMap();
    }

    /**
     * Used by DeleteFileAction to post its done toast through the handler created with this
     * activity.
     */
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window extend outside the screen decorations; applied only from KitKat on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Two actions are accepted: result_app carries a ScanAppsResult parcel, and result_file carries
        // a path string. A null intent or any other action falls through to finish().
        if (getIntent() != null && Intrinsics.areEqual(ACTION_RESULT_APP, getIntent().getAction())) {
            Parcelable parcelable = getIntent().getParcelableExtra(EXTRA_PARCELABLE);
            if (parcelable != null) {
                final ScanAppsResult appInfo = (ScanAppsResult) parcelable;
                // Installation is checked against the full package list, fetched with the
                // application from the app component rather than with this activity.
                List<ApplicationInfo> packList = ScanUtils.getInstalledPackages(BaseApp.Companion.getAppComponent().getApplication(), PackageManager.GET_META_DATA);
                Intrinsics.checkNotNullExpressionValue(packList, "getInstalledPackages(Bas…(), GET_META_DATA)");
                Iterable installedApps = packList;
                boolean isInstalled = false;
                // An empty list skips the search and leaves isInstalled false, so the activity
                // finishes. The loop stops at the first package whose name equals the result's.
                if (!(installedApps instanceof Collection) || !((Collection) installedApps).isEmpty()) {
                    Iterator<Object> it = installedApps.iterator();
                    while (true) {
                        if (!it.hasNext())
                            break;
                        Object element = it.next();
                        ApplicationInfo info = (ApplicationInfo) element;
                        if (info.packageName.equals(appInfo.getPackageName())) {
                            isInstalled = true;
                            break;
                        }
                    }
                }
                if (isInstalled) {
                    String appPackage = appInfo.getPackageName();
                    final ThreatDialog dialog = new ThreatDialog(this);
                    String virusName = appInfo.getVirusName();
                    Intrinsics.checkNotNullExpressionValue(virusName, "appInfo.getVirusName()");
                    dialog.setVirusName(virusName);
                    String packageName = appInfo.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "appInfo.getPackageName()");
                    dialog.setPackageName(packageName);
                    // The lookup can still fail if the package disappears after the check; the
                    // exception is only logged and the dialog is shown with no icon set.
                    try {
                        Drawable icon = getPackageManager().getApplicationIcon(appInfo.getPackageName());
                        Intrinsics.checkNotNullExpressionValue(icon, "getPackageManager().getA…appInfo.getPackageName())");
                        dialog.setIcon(icon);
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    // DeleteAppAction gets this dialog so it can dismiss it after launching the
                    // uninstall screen, which then finishes the activity through the listener
                    // below.
                    dialog.setPositiveAction(new DeleteAppAction(appPackage, this, dialog));
                    // The dialog is shown only while the activity is not already finishing;
                    // otherwise control drops to finish() at the end.
                    if (!isFinishing()) {
                        dialog.setOnDismissListener(new ThreatDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ScanResultActivity.this.finish();
                            }
                        });
                        dialog.show();
                        // Returning here keeps the activity open behind the dialog, because every
                        // path that does not reach a show() ends in finish().
                        return;
                    }
                }
            }
        } else if (getIntent() != null && Intrinsics.areEqual(ACTION_RESULT_FILE, getIntent().getAction())) {
            String fileName = getIntent().getStringExtra(EXTRA_STRING);
            if (fileName != null) {
                // An empty path is handled like a missing extra and ends the activity.
                boolean isEmpty = fileName.length() == 0;
                if (!isEmpty) {
                    final File file = new File(fileName);
                    if (file.exists()) {
                        // The dialog shows the absolute path in its name slot, so a relative extra
                        // is displayed in resolved form.
                        String absolutePath = file.getAbsolutePath();
                        final ThreatDialog dialog = new ThreatDialog(this);
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "fileName");
                        dialog.setVirusName(absolutePath);
                        // File results get a fixed severity, a generic virus icon and the remove
                        // label instead of values taken from a package.
                        dialog.setSeverity(8);
                        Drawable icon = getResources().getDrawable(R.drawable.ic_virus);
                        Intrinsics.checkNotNullExpressionValue(icon, "getResources().getDrawable(R.drawable.ic_virus)");
                        dialog.setIcon(icon);
                        dialog.setActionLabel(R.string.action_remove);
                        dialog.setPositiveAction(new DeleteFileAction(file, this, dialog));
                        if (!isFinishing()) {
                            dialog.setOnDismissListener(new ThreatDialog.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    ScanResultActivity.this.finish();
                                }
                            });
                            dialog.show();
                            return;
                        }
                    }
                }
            }
        }
        // Reached for a null intent, an unknown action, a missing or empty extra, an app no longer
        // installed, a file that no longer exists, or an activity already finishing.
        finish();
    }

    /**
     * Action strings and extra keys shared by the intent builder and onCreate; changing one side
     * without the other makes onCreate finish at once.
     */
    private static final String ACTION_RESULT_FILE = "result_file";
    private static final String ACTION_RESULT_APP = "result_app";
    private static final String EXTRA_PARCELABLE = "scan_result_parcelable_extra";
    private static final String EXTRA_STRING = "scan_result_string_extra";
    /**
     * Made with the no-argument constructor while the activity is constructed, so posts run on
     * that thread's looper.
     */
    private Handler handler = new Handler();
    public static final Companion Companion = new Companion();

    public Map viewCache;

    /**
     * Static helpers for callers that open this screen.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getActionApp() {
            return ScanResultActivity.getActionResultApp();
        }

        public final String getExtraParcelableKey() {
            return ScanResultActivity.getExtraParcelableKey();
        }

        /**
         * Builds the result_app intent. FLAG_ACTIVITY_NEW_TASK is required when context is not an
         * Activity. Both arguments must be non-null.
         */
        public final void start(Context context, ScanAppsResult appInfo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appInfo, "appInfo");
            Intent intent = new Intent(context, ScanResultActivity.class);
            intent.setAction(getActionApp());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(getExtraParcelableKey(), appInfo);
            context.startActivity(intent);
        }
    }
}
