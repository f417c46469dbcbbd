/*
 * Places the terms layout's Button and two TextViews into TermsBindingBase, with a dirty flag as
 * its only state since no variables exist. mapBindings fills a 4-slot array whose slot 0 is a
 * ScrollView root; the private constructor casts the slots into the base fields, tags the root and
 * calls invalidateAll, and executeBindings later just clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavan.R;

public class TermsBindingImpl extends TermsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // tvMain is slot 1, btnAgreement slot 2 and tvThank slot 3, so the constructor reads
        // bindings[2], [1], [3] to match the base order Button, tvMain, tvThank.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMain, 1);
        sViewsWithIds.put(R.id.btnAgreement, 2);
        sViewsWithIds.put(R.id.tvThank, 3);
    }

    /**
     * Unlike the LinearLayout roots elsewhere, this root is a ScrollView, held under the name
     * rootView and taken from slot 0.
     */
    @NonNull
    private final ScrollView rootView;

    // tracks the dirty state; every bit is set initially
    private long dirtyFlags = 0xffffffffffffffffL;

    public TermsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the root plus three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
        );
        this.rootView = (ScrollView) bindings[0];
        this.rootView.setTag(null);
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
            // Every id is accepted and nothing is stored, so the answer is always true.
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
