/*
 * Supplies the CreationExtras for a view model request, trying three sources in order. It first
 * uses the extras producer's result, when the producer is set and returns non-null. Next come the
 * default extras of the lazily resolved owner, when it implements
 * HasDefaultViewModelProviderFactory. Otherwise it returns CreationExtras.Empty, so it never
 * returns null.
 */
package com.zendavan.ui.fragment;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class CreationExtrasProvider extends Lambda implements Function0 {
	final Function0 extrasProducer;
	final Lazy ownerLazy;

	public CreationExtrasProvider(Function0 extrasProducer, Lazy ownerLazy) {
		super(0);
		this.extrasProducer = extrasProducer;
		this.ownerLazy = ownerLazy;
	}

	@Override
	public final CreationExtras invoke() {
		CreationExtras creationExtras;
		Function0 producer = this.extrasProducer;
		CreationExtras creationExtras2 = null;
		// A null producer and a null result both fall through to the owner; StartFragment passes
		// null, so it always uses the owner's defaults.
		if (!(producer == null || (creationExtras = (CreationExtras) producer.invoke()) == null)) {
			creationExtras2 = creationExtras;
		}
		if (creationExtras2 != null) {
			return creationExtras2;
		}
		// Reading the shared lazy here resolves the owner on first use.
		ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.ownerLazy.getValue());
		HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
		CreationExtras defaultViewModelCreationExtras = hasDefaultViewModelProviderFactory == null ? null : hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
		return defaultViewModelCreationExtras == null ? CreationExtras.Empty.INSTANCE : defaultViewModelCreationExtras;
	}
}
