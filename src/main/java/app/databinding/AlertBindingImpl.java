/*
 * Connects the alert layout's image and title views to AlertBindingBase and tracks only a dirty
 * flag, since the layout declares no variables. The public constructor finds the views with
 * mapBindings; the private one casts them into place, keeps the root LinearLayout, tags the root
 * and calls invalidateAll. The rebind that follows runs executeBindings, which only clears
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavan.R;

public class AlertBindingImpl extends AlertBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAlert, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
    }

    /**
     * Kept here rather than in the base class; it comes from slot 0 of the bindings array, the
     * slot mapBindings reserves for the root.
     */
    @NonNull
    private final LinearLayout rootLayout;

    // tracks the dirty state; every bit is set initially
    private long dirtyFlags = 0xffffffffffffffffL;

    public AlertBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Setting just bit 0x1 makes hasPendingBindings true until executeBindings clears
                // it.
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
        // The same lock as invalidateAll and hasPendingBindings keeps reads and writes of the long
        // flag consistent across threads.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
