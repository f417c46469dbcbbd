/*
 * Positive action for the installed-app threat dialog. When invoked, it opens the system uninstall
 * screen for the stored package through an ACTION_DELETE intent with a package: URI. It then
 * dismisses the dialog, and the dismiss listener in ScanResultActivity finishes the activity.
 */
package com.zendavan.ui.activity;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.dialog.ThreatDialog;

import kotlin.Unit;

final class DeleteAppAction extends Lambda implements Function0 {
	final ScanResultActivity activity;
	final ThreatDialog dialog;
	final String packageName;

	DeleteAppAction(String packageName, ScanResultActivity activity, ThreatDialog dialog) {
		super(0);
		this.packageName = packageName;
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void uninstallApp() {
		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:" + this.packageName));
		this.activity.startActivity(intent);
		this.dialog.dismiss();
	}

	@Override
	public Object invoke() {
		uninstallApp();
		return Unit.INSTANCE;
	}
}
