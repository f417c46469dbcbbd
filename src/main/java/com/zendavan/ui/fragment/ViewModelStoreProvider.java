package com.zendavan.ui.fragment;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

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
		ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.$viewModelOwner$delegate.getValue()).getViewModelStore();
		Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
		return viewModelStore;
	}
}
