/*
 * Returns the ViewModelStore of the owner held by the shared lazy, resolving the owner on the
 * first call. The view model is therefore stored in that owner's store.
 */
package com.zendavan.ui.fragment;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
	final Lazy ownerLazy;

	public ViewModelStoreProvider(Lazy ownerLazy) {
		super(0);
		this.ownerLazy = ownerLazy;
	}

	@Override
	public final ViewModelStore invoke() {
		ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
		// A null store throws here with the owner.viewModelStore message.
		Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
		return viewModelStore;
	}
}
