/*
 * Holds final references to an app item layout's views, one ImageView and three TextViews,
 * supplied once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivAppDrawable1;
    @NonNull
    public final TextView tvAppName1;
    @NonNull
    public final TextView tvAppName2;
    @NonNull
    public final TextView tvUninstall;

    /**
     * Three parameters share the TextView type, so a swapped pair of arguments still compiles;
     * callers must keep this exact order.
     */
    protected AppItemBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView ivAppDrawable1
        , TextView tvAppName1
        , TextView tvAppName2
        , TextView tvUninstall
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivAppDrawable1 = ivAppDrawable1;
        this.tvAppName1 = tvAppName1;
        this.tvAppName2 = tvAppName2;
        this.tvUninstall = tvUninstall;
    }
}
