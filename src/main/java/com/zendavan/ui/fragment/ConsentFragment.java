/*
 * Shows the consent screen and records the user's choice before moving on to the scan apps screen.
 * onCreateView inflates the layout and turns the end of the main text into a tappable link to the
 * web screen, opened with the consent type. The agreement button stores PERSONALIZED and the
 * thank-you text stores NON_PERSONALIZED. Both then navigate to the scan apps fragment with the
 * same false argument. The binding is set in onCreateView, so getBinding must not be called before
 * that.
 */
package com.zendavan.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.zendavan.BaseApp;
import com.zendavan.R;

import kotlin.jvm.internal.Intrinsics;

import app.cleaner.AppPrefs;
import app.cleaner.ConsentStatus;
import app.databinding.TermsBindingBase;
import app.list.ConsentFragmentDirections;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.navigation.fragment.NavHostFragment;

public final class ConsentFragment extends Fragment {
	/**
	 * The status is saved with the application before navigating, so the stored choice is in place
	 * when the next screen starts.
	 */
	private static final void onPersonalizedClick(ConsentFragment fragment, View it) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		AppPrefs.instance.setConsentStatus(BaseApp.Companion.getAppComponent().getApplication(), ConsentStatus.PERSONALIZED);
		// false is the action argument's default value
		NavHostFragment.findNavController(fragment).navigate(ConsentFragmentDirections.actions.actionConsentFragmentToScanAppsFragment(false));
	}

	private static final void onNonPersonalizedClick(ConsentFragment fragment, View it) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		AppPrefs.instance.setConsentStatus(BaseApp.Companion.getAppComponent().getApplication(), ConsentStatus.NON_PERSONALIZED);
		NavHostFragment.findNavController(fragment).navigate(ConsentFragmentDirections.actions.actionConsentFragmentToScanAppsFragment(false));
	}

	public ConsentFragment() {
		viewCache = new LinkedHashMap();
	}

	/**
	 * Throws the uninitialized-property exception when called before onCreateView sets the
	 * binding; the return null after it is never reached.
	 */
	public final TermsBindingBase getBinding() {
		TermsBindingBase termsBindingBase = this.binding;
		if (termsBindingBase != null) {
			return termsBindingBase;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		return null;
	}

	public final void setBinding(TermsBindingBase termsBindingBase) {
		Intrinsics.checkNotNullParameter(termsBindingBase, "<set-?>");
		this.binding = termsBindingBase;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// attachToParent is false because the fragment manager adds the returned root to the
		// container itself.
		ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_consent, container, false);
		Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, R.layo…onsent, container, false)");
		setBinding((TermsBindingBase) inflate);
		SpannableString mainText = new SpannableString(getString(R.string.consent_main_text));
		// The last 11 characters become the link, so a 60-character text gets a span over 49..60.
		// A text shorter than 11 characters makes setSpan throw, and the catch then shows the text
		// without a link.
		try {
			mainText.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intrinsics.checkNotNullParameter(widget, "widget");
					// Opens the web screen with the consent type code, which PrivacyPolicyFragment
					// maps to its consent page.
					NavHostFragment.findNavController(ConsentFragment.this).navigate(ConsentFragmentDirections.actions.actionConsentFragmentToPrivacyPolicyFragment(PrivacyPolicyFragment.Companion.getConsentType()));
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					Intrinsics.checkNotNullParameter(ds, "ds");
					super.updateDrawState(ds);
					// Forces an underline on top of the default link drawing so the tail reads as
					// a link.
					ds.setUnderlineText(true);
				}
			}, mainText.length() - 11, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		getBinding().tvMain.setText(mainText);
		// LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link would
		// not respond.
		getBinding().tvMain.setMovementMethod(LinkMovementMethod.getInstance());
		// A zero colour is fully transparent, so tapping the link leaves no highlight box.
		getBinding().tvMain.setHighlightColor(0);
		getBinding().btnAgreement.setOnClickListener(view -> onPersonalizedClick(this, view));
		getBinding().tvThank.setOnClickListener(view -> onNonPersonalizedClick(this, view));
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

	public TermsBindingBase binding;
	public Map viewCache;
}
