/*
 * Connects the scan layout's seven views to ScanLayoutBindingBase and keeps only a dirty flag, as
 * the layout has no variables or observables. The public constructor runs mapBindings over an
 * 8-slot array keyed by the id table; the private one casts each slot into its base field, keeps
 * the root LinearLayout, tags the root and calls invalidateAll. The scheduled executeBindings then
 * only clears dirtyFlags.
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

import com.zendavan.R;
import com.zendavan.progressbar.ArcProgress;
import com.zendavan.views.ImageScroller;
import com.zendavan.views.StatusView;

public class ScanLayoutBindingImpl extends ScanLayoutBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two ids differ from the field names: arc_progress at slot 1 feeds arcProgress and
        // svStatus at slot 3 feeds statusView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arc_progress, 1);
        sViewsWithIds.put(R.id.lvHolder, 2);
        sViewsWithIds.put(R.id.svStatus, 3);
        sViewsWithIds.put(R.id.appLogo, 4);
        sViewsWithIds.put(R.id.tvFileSys, 5);
        sViewsWithIds.put(R.id.btnScan, 6);
        sViewsWithIds.put(R.id.btnCancel, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // tracks the dirty state; every bit is set initially
    private long dirtyFlags = 0xffffffffffffffffL;

    public ScanLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the root at slot 0 plus seven mapped views, up to btnCancel at slot 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ScanLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base field order, not slot order; for example btnCancel from slot 7
        // comes third and btnScan from slot 6 fourth.
        super(bindingComponent, root, 0
            , (ImageScroller) bindings[4]
            , (ArcProgress) bindings[1]
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (LinearLayout) bindings[2]
            , (StatusView) bindings[3]
            , (TextView) bindings[5]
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
        // With no observed fields there are no cases, so every change goes unhandled.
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
