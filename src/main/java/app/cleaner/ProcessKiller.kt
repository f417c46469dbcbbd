/*
 * Stops other apps' running processes listed by AndroidProcesses. It skips the app's own package
 * and any name containing "google" or "android". cleanRunningProcesses hands each entry to
 * killProcess.
 */
package app.cleaner

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.jaredrummler.android.processes.AndroidProcesses

class ProcessKiller(context: Context) {
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    private val packageName = context.packageName

    private fun killProcess(processName: String, pid: Int) {
        // Substring match, so for example "com.android.chrome" is also skipped.
        if (processName.contains("google") || processName.contains("android") || processName == packageName) {
            return
        }
        Process.killProcess(pid)
        Process.sendSignal(pid, Process.SIGNAL_KILL)
        activityManager.killBackgroundProcesses(processName)
    }

    public fun cleanRunningProcesses() {
        try {
            AndroidProcesses.getRunningAppProcesses()?.takeIf { it.size > 0 }?.let { processes ->
                for (process in processes) {
                    val packageName = process.packageName
                    val pid = process.pid
                    killProcess(packageName, pid)
                }
            }
        } catch (e: SecurityException) {
            // The catch encloses the whole loop, so one SecurityException stops every remaining
            // process from being handled.
            e.printStackTrace()
        }
    }
}
