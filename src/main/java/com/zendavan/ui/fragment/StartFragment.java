/*
 * Runs the first screen, which shows the license and privacy links. Tapping start records license
 * acceptance and routes to the scan apps screen or the consent screen. When the stored consent
 * status is UNKNOWN, onCreate asks ConsentViewModel to fetch consent and observes the result into
 * consentGiven. onClick uses that flag: true goes straight to scanning, while false stores
 * PERSONALIZED and opens ConsentFragment. The view model comes from a lazy delegate built from
 * this package's provider classes, all scoped to this fragment's own ViewModelStore.
 */
package com.zendavan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.zendavan.BaseApp;
import com.zendavan.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.cleaner.AppPrefs;
import app.cleaner.ConsentStatus;
import app.databinding.StartBindingBase;
import app.list.MainFragmentDirections;
import app.scan.ConsentViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.navigation.NavDirections;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class StartFragment extends Fragment implements View.OnClickListener {
	/**
	 * A true value only sets the flag; a false value also saves PERSONALIZED at once, before the
	 * user taps start.
	 */
	private static final void onConsentChanged(StartFragment fragment, boolean it) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		fragment.consentGiven = it;
		if (!it) {
			AppPrefs.instance.setConsentStatus(BaseApp.Companion.getAppComponent().getApplication(), ConsentStatus.PERSONALIZED);
		}
	}

	/**
	 * Both link handlers open PrivacyPolicyFragment and differ only in the type code they pass, 0
	 * here and 1 for the agreement.
	 */
	private static final void onPrivacyPolicyClick(StartFragment fragment, View it) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		NavHostFragment.findNavController(fragment).navigate(MainFragmentDirections.actions.actionStartFragmentToPrivacyPolicyFragment(PrivacyPolicyFragment.Companion.getPrivacyPolicyType()));
	}

	private static final void onEulaClick(StartFragment fragment, View it) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		NavHostFragment.findNavController(fragment).navigate(MainFragmentDirections.actions.actionStartFragmentToPrivacyPolicyFragment(PrivacyPolicyFragment.Companion.getEulaType()));
	}

	/**
	 * The first call creates or fetches the ConsentViewModel from this fragment's store; onCreate
	 * makes that first call.
	 */
	public final ConsentViewModel getViewModel() {
		return (ConsentViewModel) viewModelDelegate.getValue();
	}

	public StartFragment() {
		viewCache = new LinkedHashMap();
		StartFragment startFragment = this;
		OwnerFragmentProvider ownerProvider = new OwnerFragmentProvider(startFragment);
		// One owner lazy is shared by the store, extras and factory providers, so the owner is
		// resolved once. NONE means the lazy does no locking and must be read from a single
		// thread.
		Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(ownerProvider));
		// The extras producer is null, so CreationExtrasProvider falls back to the owner's default
		// extras and FactoryProvider to a default factory.
		viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(startFragment, Reflection.getOrCreateKotlinClass(ConsentViewModel.class), new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(null, ownerLazy), new FactoryProvider(startFragment, ownerLazy));
	}

	public final StartBindingBase getBinding() {
		StartBindingBase startBindingBase = this.binding;
		if (startBindingBase != null) {
			return startBindingBase;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		return null;
	}

	public final void setBinding(StartBindingBase startBindingBase) {
		Intrinsics.checkNotNullParameter(startBindingBase, "<set-?>");
		this.binding = startBindingBase;
	}

	@Override
	public void onClick(View view) {
		AppPrefs appPrefs = AppPrefs.instance;
		BaseApp.Companion companion = BaseApp.Companion;
		// License acceptance is saved on every tap, before the route is chosen.
		appPrefs.setLicenseAccepted(companion.getAppComponent().getApplication());
		NavDirections directions;
		// consentGiven starts false and changes only through the observer, which exists only when
		// the status was UNKNOWN. In every other case the tap stores PERSONALIZED and opens the
		// consent screen.
		if (this.consentGiven) {
			directions = MainFragmentDirections.actions.actionStartFragmentToScanAppsFragment(false);
		} else {
			appPrefs.setConsentStatus(companion.getAppComponent().getApplication(), ConsentStatus.PERSONALIZED);
			directions = MainFragmentDirections.actions.actionStartFragmentToConsentFragment();
		}
		NavHostFragment.findNavController(this).navigate(directions);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppPrefs appPrefs = AppPrefs.instance;
		Context requireContext = requireContext();
		Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
		// The fetch and observer are skipped once any consent status other than UNKNOWN has been
		// stored.
		if (appPrefs.getConsentStatus(requireContext) == ConsentStatus.UNKNOWN) {
			getViewModel().fetchConsent();
			// Observed with the fragment as lifecycle owner, so values arrive while it is at least
			// started and observation ends when it is destroyed.
			getViewModel().getConsentLive().observe(this, it -> onConsentChanged(this, ((Boolean) (it)).booleanValue()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_start, container, false);
		Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, R.layo…_start, container, false)");
		setBinding((StartBindingBase) inflate);
		// The fragment itself is the click listener, so the tap goes to onClick.
		getBinding().btnStart.setOnClickListener(this);
		TextView textView = getBinding().licenseAgreement.tvAgreement1;
		Intrinsics.checkNotNullExpressionValue(textView, "binding.licenseAgreement.tvAgreement1");
		String string = getResources().getString(R.string.splash_app_agreement);
		Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.splash_app_agreement)");
		setLinkText(textView, string);
		// tvAgreement1 opens the privacy policy, and tvAgreement2, which shows the user-experience
		// string, opens the license agreement.
		getBinding().licenseAgreement.tvAgreement1.setOnClickListener(view -> onPrivacyPolicyClick(this, view));
		getBinding().licenseAgreement.tvAgreement2.setOnClickListener(view -> onEulaClick(this, view));
		TextView textView2 = getBinding().licenseAgreement.tvAgreement2;
		Intrinsics.checkNotNullExpressionValue(textView2, "binding.licenseAgreement.tvAgreement2");
		String string2 = getResources().getString(R.string.splash_user_experience);
		Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st…g.splash_user_experience)");
		setLinkText(textView2, string2);
		View root = getBinding().getRoot();
		Intrinsics.checkNotNullExpressionValue(root, "binding.root");
		return root;
	}

	private final void setLinkText(TextView textView, String text) {
		SpannableString spannableString = new SpannableString(text);
		// Styles the whole string as a link. Navigation comes
		// from the click listeners set in onCreateView.
		spannableString.setSpan(new URLSpan(""), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// SPANNABLE keeps the text as a Spannable inside the TextView, so the span stays attached.
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}

	public void clearViewCache() {
		viewCache.clear();
	}

	private final Lazy viewModelDelegate;
	public StartBindingBase binding;
	/**
	 * Defaults to false; only onConsentChanged writes it.
	 */
	private boolean consentGiven;
	public Map viewCache;
}
