/*
 * Holds final references to a result layout's views, an ImageView, a RecyclerView and a status
 * TextView, which a subclass finds and passes in this order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GreenResultBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivOk;
    @NonNull
    public final RecyclerView rvGreenResult;
    @NonNull
    public final TextView tvResultStatus;

    /**
     * This argument order differs from the slot order in the subclass's id table, so match
     * arguments by type and name, not by slot number.
     */
    protected GreenResultBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView ivOk
        , RecyclerView rvGreenResult
        , TextView tvResultStatus
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivOk = ivOk;
        this.rvGreenResult = rvGreenResult;
        this.tvResultStatus = tvResultStatus;
    }
}
