/*
 * Holds final references to a terms layout's Button and two TextViews, tvMain and tvThank, passed
 * once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TermsBindingBase extends ViewDataBinding {

    @NonNull
    public final Button btnAgreement;
    @NonNull
    public final TextView tvMain;
    @NonNull
    public final TextView tvThank;

    /**
     * Two TextView parameters share a type, so tvMain and tvThank must not be swapped.
     */
    protected TermsBindingBase(Object bindingComponent, View root, int localFieldCount
        , Button btnAgreement
        , TextView tvMain
        , TextView tvThank
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnAgreement = btnAgreement;
        this.tvMain = tvMain;
        this.tvThank = tvThank;
    }
}
