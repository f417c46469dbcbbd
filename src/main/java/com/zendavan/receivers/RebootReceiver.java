package com.zendavan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavan.services.RecoveryService;

import support.runtime.Checks;

public final class RebootReceiver extends BroadcastReceiver {
    public RebootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(intent, "intent");
        if (Checks.areEqual("android.intent.action.BOOT_COMPLETED", intent.getAction())) {
            RecoveryService.Companion.enqueueWork(context, intent);
        }
    }
}
