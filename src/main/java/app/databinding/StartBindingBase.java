/*
 * Holds final references to the start layout's Button and ImageView plus licenseAgreement, a
 * nested AgreementTextBindingBase for an included layout rather than a view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StartBindingBase extends ViewDataBinding {

    @NonNull
    public final Button btnStart;
    /**
     * Its views are reached through the nested binding, for example licenseAgreement.tvAgreement1.
     */
    @NonNull
    public final AgreementTextBindingBase licenseAgreement;
    @NonNull
    public final ImageView imageView;

    protected StartBindingBase(Object bindingComponent, View root, int localFieldCount
        , Button btnStart
        , AgreementTextBindingBase licenseAgreement
        , ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnStart = btnStart;
        this.licenseAgreement = licenseAgreement;
        this.imageView = imageView;
    }
}
