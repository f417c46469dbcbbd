/*
 * Holds final references to an agreement-text layout's views, a LinearLayout and two TextViews,
 * which a subclass finds in the inflated layout and hands to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AgreementTextBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout agreementLayout;
    @NonNull
    public final TextView tvAgreement1;
    @NonNull
    public final TextView tvAgreement2;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; the three views are expected non-null, as
     * the field annotations state.
     */
    protected AgreementTextBindingBase(Object bindingComponent, View root, int localFieldCount
        , LinearLayout agreementLayout
        , TextView tvAgreement1
        , TextView tvAgreement2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.agreementLayout = agreementLayout;
        this.tvAgreement1 = tvAgreement1;
        this.tvAgreement2 = tvAgreement2;
    }
}
