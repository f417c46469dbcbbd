/*
 * Returns the fragment's arguments bundle, or throws IllegalStateException naming the fragment
 * when it has none. PrivacyPolicyFragment hands it to NavArgsLazy to read its navigation
 * arguments.
 */
package com.zendavan.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda implements Function0 {
	final Fragment fragment;

	public ArgumentsProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Bundle invoke() {
		Bundle arguments = this.fragment.getArguments();
		if (arguments != null) {
			return arguments;
		}
		throw new IllegalStateException("Fragment " + String.valueOf(this.fragment) + " has null arguments");
	}
}
