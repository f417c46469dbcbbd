/*
 * Returns the fragment it was built with; StartFragment uses it as the producer of its
 * ViewModelStoreOwner, so the view model is scoped to that fragment.
 */
package com.zendavan.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerFragmentProvider extends Lambda implements Function0 {
	final Fragment fragment;

	public OwnerFragmentProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Fragment invoke() {
		return this.fragment;
	}
}
