/*
 * Places the web layout's ImageView, WebView and ProgressBar into WebViewBindingBase, keeping only
 * a dirty flag as the layout has no variables. mapBindings collects a 4-slot array with a
 * RelativeLayout root at slot 0; the private constructor casts the slots into the base fields,
 * tags the root and calls invalidateAll, after which executeBindings only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavan.R;

public class WebViewBindingImpl extends WebViewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here run in the same order as the base parameters, so the constructor reads
        // bindings[1], [2], [3] directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        // The id pp_webview feeds the field ppWebview.
        sViewsWithIds.put(R.id.pp_webview, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    // tracks the dirty state; every bit is set initially
    private long dirtyFlags = 0xffffffffffffffffL;

    public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (WebView) bindings[2]
            , (ProgressBar) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout marker before setRootTag stores this binding on it.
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
        // No views are updated, so the pass ends once the flag is zero.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
