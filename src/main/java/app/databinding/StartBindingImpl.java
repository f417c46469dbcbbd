/*
 * Binds the start layout, which includes the license agreement layout, and keeps the nested
 * binding in step with its own. The constructor maps views and the include into one array,
 * registers licenseAgreement as a contained binding, tags the root and invalidates. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding and also pass the call to
 * licenseAgreement, so one rebind flushes the nested one too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavan.R;

public class StartBindingImpl extends StartBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 4 matches the count given to mapBindings: root at 0, the include at 1,
        // imageView at 2 and btnStart at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // the root layout includes license_agreement as binding index 1
        sIncludes.setIncludes(0, new String[] {"license_agreement",}, new int[] { 1,}, new int[] {R.layout.license_agreement});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.btnStart, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    // tracks the dirty state; every bit is set initially
    private long dirtyFlags = 0xffffffffffffffffL;

    public StartBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 arrives from mapBindings as the included layout's binding object, so it is cast
        // to AgreementTextBindingBase rather than to a view type.
        super(bindingComponent, root, 1
            , (Button) bindings[3]
            , (AgreementTextBindingBase) bindings[1]
            , (ImageView) bindings[2]
        );
        // Registers the nested binding with this one as its container.
        setContainedBinding(this.licenseAgreement);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is used here where the other layouts use 0x1; any nonzero value keeps
                // hasPendingBindings true.
                dirtyFlags = 0x2L;
        }
        licenseAgreement.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, so this stays true until
        // licenseAgreement has rebound too.
        if (licenseAgreement.hasPendingBindings()) {
            return true;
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending work in the same pass, after this binding's flag is
        // cleared.
        ViewDataBinding.executeBindingsOn(licenseAgreement);
    }
}
