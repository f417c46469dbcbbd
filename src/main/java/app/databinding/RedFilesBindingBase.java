/*
 * Holds final references to a red-files layout's views, a Button named ivClean, a RecyclerView and
 * a status TextView, set once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RedFilesBindingBase extends ViewDataBinding {

    @NonNull
    public final Button ivClean;
    @NonNull
    public final RecyclerView rvRedFiles;
    @NonNull
    public final TextView tvResultStatus;

    /**
     * Subclasses pass the Button first even though its id takes the last slot in their id table.
     */
    protected RedFilesBindingBase(Object bindingComponent, View root, int localFieldCount
        , Button ivClean
        , RecyclerView rvRedFiles
        , TextView tvResultStatus
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivClean = ivClean;
        this.rvRedFiles = rvRedFiles;
        this.tvResultStatus = tvResultStatus;
    }
}
