/*
 * Wraps the one boolean the scan screen gets through navigation. fromBundle reads it from the
 * destination's argument bundle, and shouldStart() returns it, so the screen can begin a scan as
 * soon as it opens.
 */
package args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The scan screen's arguments: instantScan starts the scan without a tap, false when absent.
 */
public final class ScanArgs implements NavArgs {
    private final boolean instantScan;

    public ScanArgs(boolean instantScan) {
        this.instantScan = instantScan;
    }

    public static ScanArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(ScanArgs.class.getClassLoader());
        return new ScanArgs(bundle.getBoolean("instantScan", false));
    }

    public boolean shouldStart() {
        return instantScan;
    }
}
