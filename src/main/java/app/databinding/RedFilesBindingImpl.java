/*
 * Places the red-files layout's Button, RecyclerView and TextView into RedFilesBindingBase,
 * keeping only a dirty flag since nothing is bound. mapBindings builds a 4-slot array from the id
 * table; the private constructor casts the slots into the base fields, keeps the root
 * LinearLayout, tags the root and calls invalidateAll, and executeBindings later only resets
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavan.R;

public class RedFilesBindingImpl extends RedFilesBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // tvResultStatus takes slot 1, rvRedFiles slot 2 and ivClean slot 3; slot 0 is the root,
        // so the base constructor receives bindings[3], [2], [1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvResultStatus, 1);
        sViewsWithIds.put(R.id.rvRedFiles, 2);
        sViewsWithIds.put(R.id.ivClean, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // tracks the dirty state; every bit is set initially
    private long dirtyFlags = 0xffffffffffffffffL;

    public RedFilesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RedFilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 must hold a Button: the cast throws ClassCastException if the view under ivClean
        // is of another type.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag is the whole pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
