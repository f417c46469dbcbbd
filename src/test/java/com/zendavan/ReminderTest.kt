/*
 * Checks the daily reminder that android-job keeps under the UpdateJob tag. It must survive a
 * second application onCreate unchanged, post a notification with the last scan time each time it
 * runs, and carry an intent that opens MainActivity on the scan screen. runJob executes the
 * pending request directly and returns the notification VirusScanJob posts.
 */
package com.zendavan

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.cleaner.AppPrefs
import app.scan2.VirusScanJob
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.zendavan.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.ScanServer

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * single() fails if no request, or more than one, carries the tag, so every lookup also proves
     * the job is not duplicated.
     */
    private fun pending() = JobManager.instance().getAllJobRequestsForTag("UpdateJob").single()

    /** Runs the pending reminder as android-job's platform service does. */
    private fun runJob(): Notification {
        val request = pending()
        // 24 × 3 600 000 ms is 86 400 000 ms, one day.
        assertEquals(24 * 3600_000L, request.startMs)
        JobProxy.Common(app, JobCat("test"), request.jobId).executeJobRequest(request, null)
        // After running, a fresh request with a new id must be pending, so the reminder has
        // rescheduled itself.
        assertNotEquals(request.jobId, pending().jobId)
        return shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(VirusScanJob.getNotificationId())
    }

    @Test
    fun dailyReminderTellsLastScanAndOpensScan() {
        val planted = pending()
        // A second onCreate must keep the planted request and its scheduled time instead of
        // replacing them.
        app.onCreate()
        assertEquals(planted.jobId, pending().jobId)
        assertEquals(planted.scheduledAt, pending().scheduledAt)
        assertEquals("Last scan: never scanned", runJob().extras.getString(Notification.EXTRA_TEXT))
        AppPrefs.instance.saveLastCheckTime(app, System.currentTimeMillis())
        val notification = runJob()
        assertEquals("Last scan: " + AppPrefs.instance.getLastCheckTime(app), notification.extras.getString(Notification.EXTRA_TEXT))

        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(VirusScanJob.getAction(), intent.action)
        AppPrefs.instance.setLicenseAccepted(app)
        // The server runs while the activity opens from the reminder's intent, because a scan is
        // expected to be under way with Cancel shown.
        val server = ScanServer.start(8765)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
            assertEquals(R.id.scanAppsFragment, host.navController.currentDestination!!.id)
            val cancel = activity.findViewById<View>(R.id.btnCancel)
            assertEquals(View.VISIBLE, cancel.visibility)
            cancel.performClick()
        } finally {
            server.stop()
        }
    }
}
