/*
 * Holds final references to a web layout's ImageView (ivClose), its WebView and a ProgressBar,
 * supplied once by a subclass that found them in the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final WebView ppWebview;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * localFieldCount goes to ViewDataBinding as given; the views follow field order.
     */
    protected WebViewBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView ivClose
        , WebView ppWebview
        , ProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.ppWebview = ppWebview;
        this.progressBar = progressBar;
    }
}
