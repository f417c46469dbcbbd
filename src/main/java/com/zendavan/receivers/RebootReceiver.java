/*
 * When boot completes, hands the boot intent to RecoveryService as queued work, and
 * RecoveryService restarts monitoring if the preference allows it. All other actions are ignored.
 */
package com.zendavan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavan.services.RecoveryService;

import kotlin.jvm.internal.Intrinsics;

public final class RebootReceiver extends BroadcastReceiver {
    public RebootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(Intent.ACTION_BOOT_COMPLETED, intent.getAction())) {
            RecoveryService.Companion.enqueueWork(context, intent);
        }
    }
}
