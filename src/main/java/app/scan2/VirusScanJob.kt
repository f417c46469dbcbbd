/*
 * Runs as a scheduled background job that posts a low-importance notification showing when the
 * last scan happened, then reschedules itself 24 hours ahead so the reminder repeats. onRunJob
 * calls showLastScanNotification, which builds the text from a stored preference and passes it to
 * showNotification; scheduleDaily then queues the next run through scheduleJob. The tag string
 * serves as both job tag and channel id, and JOB_ID doubles as the notification id, so each new
 * notification replaces the previous one.
 */
package app.scan2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.zendavan.BaseApp
import com.zendavan.R
import com.zendavan.ui.activity.MainActivity
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import app.cleaner.AppPrefs
import java.util.concurrent.TimeUnit

class VirusScanJob : Job() {
    override fun onRunJob(params: Job.Params): Job.Result {
        // The notification is shown before rescheduling, so an exception there skips scheduleDaily
        // for this run; the job still reports SUCCESS.
        try {
            showLastScanNotification(BaseApp.component.context)
            scheduleDaily()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Job.Result.SUCCESS
    }

    companion object {
        private val TAG = "UpdateJob"
        private val JOB_ID = 321
        private val SCAN_ACTION = "ACTION_SCAN"

        fun getTag(): String {
            return TAG
        }

        fun getAction(): String {
            return SCAN_ACTION
        }

        fun getNotificationId(): Int {
            return JOB_ID
        }

        fun scheduleJob(delayMillis: Long): Int {
            // setUpdateCurrent(true) replaces a pending request with the same tag, so repeated
            // calls leave one pending run.
            return JobRequest.Builder(getTag()).setExact(delayMillis).setUpdateCurrent(true).build().schedule()
        }

        fun scheduleDaily() {
            scheduleJob(TimeUnit.HOURS.toMillis(24))
        }

        private fun showNotification(context: Context, text: String, intent: Intent) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent; tapping opens
            // MainActivity with action ACTION_SCAN.
            val activity = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Notification channels exist only from API 26; the channel is created on every run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(NotificationManager::class.java).createNotificationChannel(
                    NotificationChannel(
                        getTag(),
                        context.resources.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
            val builder = NotificationCompat.Builder(context, getTag())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.start_daily_virus_scan))
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentText(text)
                .setChannelId(getTag())
                .setContentIntent(activity)
            notificationManager.notify(getNotificationId(), builder.build())
        }

        fun showLastScanNotification(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = getAction()
            var lastCheckTime = AppPrefs.instance.getLastCheckTime(context)
            // A null or empty stored time becomes the "never scanned" text before being formatted
            // into last_scan.
            if (TextUtils.isEmpty(lastCheckTime)) {
                lastCheckTime = context.getString(R.string.semicolon_never_scanned)
            }
            showNotification(
                context,
                String.format(
                    context.resources.getString(R.string.last_scan),
                    lastCheckTime
                ),
                intent
            )
        }
    }
}
