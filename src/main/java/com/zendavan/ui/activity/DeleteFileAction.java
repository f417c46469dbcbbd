package com.zendavan.ui.activity;

import kotlin.jvm.functions.Function0;

import android.widget.Toast;

import com.zendavan.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import helpers.AppInfoReader;

import app.dialog.ThreatDialog;

import kotlin.Unit;

import java.io.File;
import java.io.IOException;

final class DeleteFileAction extends Lambda implements Function0 {
	final File file;
	final ScanResultActivity activity;
	final ThreatDialog dialog;

	DeleteFileAction(File file, ScanResultActivity activity, ThreatDialog dialog) {
		super(0);
		this.file = file;
		this.activity = activity;
		this.dialog = dialog;
	}

	private static final void showDoneMessage(ScanResultActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		AppInfoReader.showToast(activity, R.string.done, Toast.LENGTH_SHORT);
	}

	@Override
	public Object invoke() {
		deleteFile();
		return Unit.INSTANCE;
	}

	/**
	 * There are up to three attempts, each made only if the file still exists. First a plain
	 * delete, then a delete through the canonical path. Last comes Context.deleteFile, which takes
	 * only the name and acts on the app's private files directory, so only a file there gets it.
	 */
	public final void deleteFile() {
		this.file.delete();
		if (this.file.exists()) {
			try {
				this.file.getCanonicalFile().delete();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			if (this.file.exists() && this.activity.getFilesDir().equals(this.file.getParentFile())) {
				this.activity.deleteFile(this.file.getName());
			}
		}
		// The done message is posted only when the file is really gone. The dialog is dismissed
		// either way.
		if (!this.file.exists()) {
			this.activity.getHandler().post(() -> showDoneMessage(this.activity));
		}
		this.dialog.dismiss();
	}
}
