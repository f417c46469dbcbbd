/*
 * Holds final references to the alert layout's ImageView and title TextView, filled in by a
 * subclass constructor that has already found them in the inflated view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AlertBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivAlert;
    @NonNull
    public final TextView tvTitle;

    protected AlertBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView ivAlert
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivAlert = ivAlert;
        this.tvTitle = tvTitle;
    }
}
