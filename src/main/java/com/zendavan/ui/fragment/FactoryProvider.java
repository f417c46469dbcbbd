/*
 * Supplies the ViewModelProvider.Factory for a view model request. It takes the lazily resolved
 * owner's default factory when the owner implements HasDefaultViewModelProviderFactory and returns
 * one. Otherwise it falls back to the fragment's own default factory.
 */
package com.zendavan.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class FactoryProvider extends Lambda implements Function0 {
	final Fragment fragment;
	final Lazy ownerLazy;

	public FactoryProvider(Fragment fragment, Lazy ownerLazy) {
		super(0);
		this.fragment = fragment;
		this.ownerLazy = ownerLazy;
	}

	@Override
	public final ViewModelProvider.Factory invoke() {
		ViewModelProvider.Factory defaultViewModelProviderFactory;
		ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.ownerLazy.getValue());
		HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
		if (hasDefaultViewModelProviderFactory == null || (defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory()) == null) {
			defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
		}
		// Throws a NullPointerException with this message if both sources yield null, instead of
		// returning null.
		Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
		return defaultViewModelProviderFactory;
	}
}
