/*
 * The constructor inflates the layout and finds its views, so every setter works before show().
 * The action button starts labelled uninstall and does nothing until setPositiveAction gives it a
 * handler. That handler does not dismiss the dialog. The close button dismisses it, and so does
 * back. Either one runs the listener given to setOnDismissListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavan.R;

import kotlin.jvm.functions.Function0;

/**
 * Tells of one threat (an app or a file): its icon, name, package and severity, with one action
 * (uninstall by default) and a close button.
 */
public final class ThreatDialog extends Dialog {
    public interface OnDismissListener {
        void onDismiss();
    }

    private final ImageView icon;
    private final TextView virusName;
    private final TextView packageName;
    private final TextView severity;
    private final Button action;

    public ThreatDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_threat);
        icon = findViewById(R.id.ivThreatIcon);
        virusName = findViewById(R.id.tvThreatName);
        packageName = findViewById(R.id.tvThreatPackage);
        severity = findViewById(R.id.tvThreatSeverity);
        action = findViewById(R.id.btnThreatAction);
        action.setText(R.string.action_uninstall);
        findViewById(R.id.btnThreatClose).setOnClickListener(v -> dismiss());
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setVirusName(String name) {
        virusName.setText(name);
    }

    public void setPackageName(String name) {
        packageName.setText(name);
    }

    public void setSeverity(int level) {
        // The level goes in as a format argument to the threat_severity string.
        severity.setText(getContext().getString(R.string.threat_severity, level));
    }

    public void setActionLabel(int resId) {
        action.setText(resId);
    }

    public void setPositiveAction(Function0<?> positiveAction) {
        // Each call replaces the previous click handler.
        action.setOnClickListener(v -> positiveAction.invoke());
    }

    public void setOnDismissListener(OnDismissListener listener) {
        // This replaces whatever dismiss listener the Dialog held, so only the latest one runs.
        super.setOnDismissListener(dialog -> listener.onDismiss());
    }
}
