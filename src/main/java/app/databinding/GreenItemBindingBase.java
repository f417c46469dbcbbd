/*
 * Holds the green item layout's ImageView and TextView as final fields, set once by a subclass
 * that has located them in the inflated view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GreenItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivGreenItem;
    @NonNull
    public final TextView tvGreenItem;

    /**
     * localFieldCount is passed straight to ViewDataBinding.
     */
    protected GreenItemBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView ivGreenItem
        , TextView tvGreenItem
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivGreenItem = ivGreenItem;
        this.tvGreenItem = tvGreenItem;
    }
}
