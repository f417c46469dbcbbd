/*
 * Holds final references to the scan layout's seven views, mixing platform widgets (two Buttons, a
 * LinearLayout, a TextView) with three custom view types, ImageScroller, ArcProgress and
 * StatusView. A subclass finds them in the inflated layout and passes them in once; nothing here
 * updates them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zendavan.progressbar.ArcProgress;
import com.zendavan.views.ImageScroller;
import com.zendavan.views.StatusView;

public abstract class ScanLayoutBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageScroller appLogo;
    @NonNull
    public final ArcProgress arcProgress;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnScan;
    @NonNull
    public final LinearLayout lvHolder;
    @NonNull
    public final StatusView statusView;
    @NonNull
    public final TextView tvFileSys;

    /**
     * Both Buttons share a type, so swapping btnCancel and btnScan would still compile; keep the
     * order of the fields.
     */
    protected ScanLayoutBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageScroller appLogo
        , ArcProgress arcProgress
        , Button btnCancel
        , Button btnScan
        , LinearLayout lvHolder
        , StatusView statusView
        , TextView tvFileSys
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appLogo = appLogo;
        this.arcProgress = arcProgress;
        this.btnCancel = btnCancel;
        this.btnScan = btnScan;
        this.lvHolder = lvHolder;
        this.statusView = statusView;
        this.tvFileSys = tvFileSys;
    }
}
