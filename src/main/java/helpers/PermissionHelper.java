/*
 * check() returns true at once when the permission is held, without running the callback.
 * Otherwise it stores the callback, starts the system request and returns false. The activity must
 * forward its onRequestPermissionsResult here, where a grant under request code 11 runs the stored
 * callback.
 */
package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Checks the permission the real-time toggle needs and asks for it when missing; the callback runs
 * once the user grants it.
 */
public final class PermissionHelper {
    private static final int REQUEST_CODE = 11;
    private final Activity activity;
    private Function0<Unit> onGranted;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Below API 33: storage. */
    public boolean checkPermissionLegacy(Function0<Unit> callback) {
        return check(Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    /** API 33 and up: notifications. */
    public boolean checkPermissionModern(Function0<Unit> callback) {
        return check(Manifest.permission.POST_NOTIFICATIONS, callback);
    }

    private boolean check(String permission, Function0<Unit> callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Only the latest callback is kept, so a second request made before the answer arrives
        // replaces the first.
        onGranted = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result from an interrupted request, runs nothing. The callback is
        // never cleared, even after it has run.
        if (requestCode == REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && onGranted != null) {
            onGranted.invoke();
        }
    }
}
