/*
 * Each call to show() builds a new AlertDialog from the message set beforehand. setMessage returns
 * the prompt itself, so it chains into show().
 */
package dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.zendavan.R;

import app.cleaner.AppPrefs;

/**
 * Asks the user to rate the app; rating records it and opens the store page.
 */
public final class RatePrompt {
    private final Context context;
    private String message;

    public RatePrompt(Context context) {
        this.context = context;
    }

    public RatePrompt setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    // The rated flag is stored before the store page opens. The market: URI names
                    // this app's own package, and "later" only closes the dialog.
                    AppPrefs.instance.setRated(context);
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}
