/*
 * Holds final references to a red-apps layout's views, an ImageView, a RecyclerView and a status
 * TextView, given once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RedAppsBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivRedOk;
    @NonNull
    public final RecyclerView rvRedApps;
    @NonNull
    public final TextView tvResultStatus;

    /**
     * Parameters follow field order, which is the reverse of the slot numbers the subclass assigns
     * to these views.
     */
    protected RedAppsBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView ivRedOk
        , RecyclerView rvRedApps
        , TextView tvResultStatus
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivRedOk = ivRedOk;
        this.rvRedApps = rvRedApps;
        this.tvResultStatus = tvResultStatus;
    }
}
