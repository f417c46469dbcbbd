/*
 * Fills AppItemBindingBase with the item's four views and keeps a dirty flag, as the layout binds
 * no variables or observables. mapBindings collects the views into an array indexed by the id
 * table below; the private constructor casts each slot, tags the root and calls invalidateAll. The
 * scheduled executeBindings then only resets dirtyFlags, after which hasPendingBindings returns
 * false.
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

public class AppItemBindingImpl extends AppItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 follow the order the constructor reads them: bindings[1] is the ImageView
        // and bindings[2] through bindings[4] are tvAppName1, tvAppName2 and tvUninstall.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAppDrawable1, 1);
        sViewsWithIds.put(R.id.tvAppName1, 2);
        sViewsWithIds.put(R.id.tvAppName2, 3);
        sViewsWithIds.put(R.id.tvUninstall, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // tracks the dirty state; every bit is set initially
    private long dirtyFlags = 0xffffffffffffffffL;

    public AppItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 counts the root at slot 0 plus the four id-mapped views; a smaller count would leave
        // bindings[4] out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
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
        // No observable fields are registered, as localFieldCount is 0, so there is no case to
        // handle and every change is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
