/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; a result of another type
 * throws ClassCastException. StartFragment wraps it in a lazy.
 */
package com.zendavan.ui.fragment;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreOwnerProvider extends Lambda implements Function0 {
	final Function0 ownerProducer;

	public ViewModelStoreOwnerProvider(Function0 ownerProducer) {
		super(0);
		this.ownerProducer = ownerProducer;
	}

	@Override
	public final ViewModelStoreOwner invoke() {
		return (ViewModelStoreOwner) this.ownerProducer.invoke();
	}
}
