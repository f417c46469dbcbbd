/*
 * Shows a legal document in a WebView, picking the page from the licenseType navigation argument:
 * 0 privacy policy, 1 end-user license agreement, 2 consent terms. A progress bar shows when the
 * view is created, and the WebViewClient hides it once a page finishes. The close icon pops the
 * back stack. Arguments are read lazily through NavArgsLazy and ArgumentsProvider, so a missing
 * bundle throws on the first getArgs call. The Companion getters expose the type codes that
 * StartFragment and ConsentFragment pass.
 */
package com.zendavan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.zendavan.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.databinding.WebViewBindingBase;
import app.list.PrivacyPolicyFragmentArgs;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.navigation.NavArgsLazy;

import androidx.navigation.fragment.NavHostFragment;

public final class PrivacyPolicyFragment extends Fragment {
	public static final int getPrivacyPolicyType() {
		return PRIVACY_POLICY_TYPE;
	}

	public static final int getEulaType() {
		return EULA_TYPE;
	}

	public static final int getConsentType() {
		return CONSENT_TYPE;
	}

	/**
	 * Popping the back stack returns to whichever screen navigated here.
	 */
	private static final void onBackClick(PrivacyPolicyFragment fragment, View it) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		NavHostFragment.findNavController(fragment).popBackStack();
	}

	public final PrivacyPolicyFragmentArgs getArgs() {
		return (PrivacyPolicyFragmentArgs) argsDelegate.getValue();
	}

	public PrivacyPolicyFragment() {
		viewCache = new LinkedHashMap();
	}

	/**
	 * Throws if read before onCreateView assigns the binding.
	 */
	public final WebViewBindingBase getBinding() {
		WebViewBindingBase webViewBindingBase = this.binding;
		if (webViewBindingBase != null) {
			return webViewBindingBase;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		return null;
	}

	public final void setBinding(WebViewBindingBase webViewBindingBase) {
		Intrinsics.checkNotNullParameter(webViewBindingBase, "<set-?>");
		this.binding = webViewBindingBase;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_license, container, false);
		Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, R.layo…icense, container, false)");
		setBinding((WebViewBindingBase) inflate);
		getBinding().progressBar.setVisibility(View.VISIBLE);
		ImageView imageView = getBinding().ivClose;
		Context context = getContext();
		// Fails fast with an exception when the fragment has no context.
		Intrinsics.checkNotNull(context);
		imageView.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
		getBinding().ivClose.setOnClickListener(view -> onBackClick(this, view));
		// Setting a client also keeps link taps loading inside this WebView.
		getBinding().ppWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after each finished load; repeat calls only set the same visibility again.
				getBinding().progressBar.setVisibility(View.GONE);
			}
		});
		// Any value other than the three codes loads nothing, and the progress bar stays visible.
		int licenseType = getArgs().getLicenseType();
		if (licenseType == PRIVACY_POLICY_TYPE) {
			getBinding().ppWebview.loadUrl("https://docs.example/Privacy-Policy.html");
		} else if (licenseType == EULA_TYPE) {
			getBinding().ppWebview.loadUrl("https://docs.example/End-User-License-Agreement.html");
		} else if (licenseType == CONSENT_TYPE) {
			getBinding().ppWebview.loadUrl("https://terms.example");
		}
		return getBinding().getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}

	public void clearViewCache() {
		viewCache.clear();
	}

	/**
	 * Resolved on the first getArgs call, not at construction, so the constructor can run before
	 * arguments are attached.
	 */
	private final NavArgsLazy argsDelegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(PrivacyPolicyFragmentArgs.class), new ArgumentsProvider(this));
	/**
	 * Type codes carried in the navigation argument; callers must pass the same values through the
	 * Companion getters.
	 */
	private static final int PRIVACY_POLICY_TYPE = 0;
	private static final int EULA_TYPE = 1;
	private static final int CONSENT_TYPE = 2;
	public static final Companion Companion = new Companion();
	public WebViewBindingBase binding;
	public Map viewCache;

	public static final class Companion {
		private Companion() {
		}

		public final int getPrivacyPolicyType() {
			return PrivacyPolicyFragment.getPrivacyPolicyType();
		}

		public final int getEulaType() {
			return PrivacyPolicyFragment.getEulaType();
		}

		public final int getConsentType() {
			return PrivacyPolicyFragment.getConsentType();
		}
	}
}
