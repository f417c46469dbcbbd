package com.zendavan.ui.fragment;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

/**
 * Creation extras are chosen in this order: the explicit producer's result if non-null, then the
 * owner's default extras if it implements HasDefaultViewModelProviderFactory, else
 * CreationExtras.Empty. StartFragment passes a null producer, so the owner path is always used
 * there.
 */
public final class CreationExtrasProvider extends Lambda implements Function0 {
	final Function0 $extrasProducer;
	final Lazy $viewModelOwner$delegate;

	public CreationExtrasProvider(Function0 function0, Lazy lazy) {
		super(0);
		this.$extrasProducer = function0;
		this.$viewModelOwner$delegate = lazy;
	}

	@Override
	public final CreationExtras invoke() {
		CreationExtras creationExtras;
		Function0 function0 = this.$extrasProducer;
		CreationExtras creationExtras2 = null;
		if (!(function0 == null || (creationExtras = (CreationExtras) function0.invoke()) == null)) {
			creationExtras2 = creationExtras;
		}
		if (creationExtras2 != null) {
			return creationExtras2;
		}
		ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.$viewModelOwner$delegate.getValue());
		HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
		CreationExtras defaultViewModelCreationExtras = hasDefaultViewModelProviderFactory == null ? null : hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
		return defaultViewModelCreationExtras == null ? CreationExtras.Empty.INSTANCE : defaultViewModelCreationExtras;
	}
}
