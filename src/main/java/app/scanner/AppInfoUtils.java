/*
 * True only when the FLAG_SYSTEM bit is set in the app's flags; the other bits don't matter.
 */
package app.scanner;

import android.content.pm.ApplicationInfo;

public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
