/*
 * Asks a Fragment for write access to external storage and handles the answer. requestPermission
 * stores the callback, then either returns true because access is already granted or starts the
 * system request with code 10. The host must forward the result to onRequestPermissionsResult,
 * which on a grant runs the callback 300 ms later. On a denial it records the refusal in AppPrefs.
 * If a refusal was already recorded, it also shows a toast and opens the app's system settings
 * page. onResult must be set before a grant is handled, or getOnResult throws.
 */
package app.cleaner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zendavan.BaseApp;
import com.zendavan.R;

import kotlin.jvm.internal.Intrinsics;
import helpers.AppInfoReader;
import kotlin.jvm.functions.Function0;

public final class PermissionRequester
{
    ///////////////////
    // callbacks

    private void notifyResult()
    {
        // Runs from the Handler posted in onRequestPermissionsResult, on the thread whose Looper
        // that Handler was built on.
        this.getOnResult().invoke();
    }

    /**
     * Exposes the request code through the constants object, so callers can match it against the
     * code delivered to the fragment.
     */
    public static final class Constants
    {
        private Constants()
        {
			super();
        }

        public final int getRequestCode()
        {
            return PermissionRequester.getRequestCode();
        }
    }

    ///////////////////
    // statics

    public static final Constants constants = new Constants();

    /**
     * Tags the storage request; onRequestPermissionsResult ignores results that carry any other
     * code.
     */
    private static final int requestCode = 10;

    public static final int getRequestCode()
    {
        return requestCode;
    }

    ///////////////////
    // properties

    public Function0 onResult;

    ///////////////////

    public PermissionRequester()
    {
		super();
    }

    ///////////////////
    // functions

    public final boolean requestPermission(
            Fragment fragment,
            Function0 i_onResult
    )
    {
        boolean res;

        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(i_onResult, "onResult");

        // Stored before the check, so the callback is in place when the asynchronous result
        // arrives. When access is already granted, the callback is not run here and the caller
        // relies on the returned true instead.
        this.setOnResult(i_onResult);

        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            == PackageManager.PERMISSION_GRANTED)
        {
            res = true;
        } else
        {
            res = false;

            // The answer arrives later through the fragment's result callback, which must pass it
            // on to onRequestPermissionsResult.
            fragment.requestPermissions(
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode
            );
        }

        return res;
    }

    public final Function0 getOnResult()
    {
        Function0 oRet = onResult;

        if (oRet != null)
        {
            return oRet;
        }

        // This call throws UninitializedPropertyAccessException, so callers never receive null
        // from this method.
        Intrinsics.throwUninitializedPropertyAccessException(
                "onResult"
        );

        return null;
    }

    public final void onRequestPermissionsResult(
            Context context, int i_requestCode, int[] grantResults
    )
    {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        if (i_requestCode == requestCode)
        {
            // An empty grantResults array, which means the request was cancelled, counts as a
            // denial. On a grant the callback is posted with a 300 ms delay on the calling
            // thread's Looper. Denial trace: on the first denial isPermissionsDenied reads false,
            // so only the flag is set; on a later denial it reads true, so the toast and the
            // settings page appear and the flag is written again.
            if ((grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
                // notify
                new Handler().postDelayed(
                        this::notifyResult,
                        300L
                )
                ;
            } else
            {
                // if repeated request
                if (AppPrefs.instance.isPermissionsDenied(
                        BaseApp.Companion.getAppComponent()
                                         .getContext()
                ))
                {
                    // show settings message
                    AppInfoReader.showToast(
                            context,
                            R.string.permission_message,
                            Toast.LENGTH_SHORT
                    );
                    // and go to settings
                    Intent intent = new Intent();
                    // Opens the system details page for this package, where the user can grant the
                    // permission by hand once the in-app request has been refused.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
                // remember the denial
                AppPrefs.instance.setPermissionsDenied(
                        BaseApp.Companion.getAppComponent().getContext()
                );
            }
        }
    }

    /**
     * Rejects null, so after this call getOnResult no longer throws.
     */
    public final void setOnResult(Function0 callback)
    {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        onResult = callback;
    }
}
