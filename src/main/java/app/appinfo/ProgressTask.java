/*
 * Adds up the sizes of the files under each app's cache folder, walking it top down, and calls
 * onProgress with the running total after every app. An app whose dataDir is null adds nothing but
 * still gets a report, and an empty list gets none. finish() may be called from another thread.
 * The loop checks it only before each app, so a walk already under way runs to its end and
 * reports.
 */
package app.appinfo;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.io.FilesKt;

/**
 * Adds up the apps' cache folders and reports the running total in MB after each app, until
 * finish() is called.
 */
public abstract class ProgressTask {
    private volatile boolean finished;

    public abstract void onProgress(Double megabytes);

    public final void finish() {
        finished = true;
    }

    public final void execute(List<ApplicationInfo> info) {
        long bytes = 0;
        for (ApplicationInfo app : info) {
            if (finished) {
                return;
            }
            if (app.dataDir != null) {
                Iterator<File> files = FilesKt.walkTopDown(new File(app.dataDir, "cache")).iterator();
                while (files.hasNext()) {
                    File file = files.next();
                    bytes += file.isFile() ? file.length() : 0;
                }
            }
            // For example, 3,145,728 bytes so far reports 3.0.
            onProgress(bytes / (1024.0 * 1024.0));
        }
    }
}
