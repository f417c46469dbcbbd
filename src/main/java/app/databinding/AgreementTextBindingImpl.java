/*
 * Connects the agreement-text layout's views to AgreementTextBindingBase, with no variables and no
 * observed fields. The public constructor collects the views with mapBindings and passes them to
 * the private one, which casts them into the base fields, tags the root with this binding and
 * calls invalidateAll. That schedules executeBindings, whose only work is to reset dirtyFlags to
 * zero, so hasPendingBindings turns false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavan.R;

public class AgreementTextBindingImpl extends AgreementTextBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to a slot in the bindings array; slot 0 is taken by the root,
        // which here is agreementLayout itself, so the TextViews start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAgreement1, 1);
        sViewsWithIds.put(R.id.tvAgreement2, 2);
    }

    // tracks the dirty state; every bit is set initially
    private long dirtyFlags = 0xffffffffffffffffL;

    public AgreementTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 3 covers the root plus the two id-mapped TextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AgreementTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
        );
        // Clearing the root's tag drops the layout marker that mapBindings read, before setRootTag
        // stores this binding on the root view.
        this.agreementLayout.setTag(null);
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
        // Any variable id is accepted and nothing is stored, so the method always reports true.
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
