package com.zendavan.ui.fragment;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import function.Function0;

import support.runtime.Checks;
import support.runtime.Lambda;

import support.lang.Lazy;

/**
 * Supplies the view model store, built from the shared owner lazy, so the store, extras and
 * factory providers all see the same owner. A null store fails the check.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
	final Lazy $viewModelOwner$delegate;

	public ViewModelStoreProvider(Lazy $viewModelOwner$delegate2) {
		super(0);
		this.$viewModelOwner$delegate = $viewModelOwner$delegate2;
	}

	@Override
	public final ViewModelStore invoke() {
		ViewModelStore viewModelStore = FragmentViewModelLazyKt.a(this.$viewModelOwner$delegate).getViewModelStore();
		Checks.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
		return viewModelStore;
	}
}
