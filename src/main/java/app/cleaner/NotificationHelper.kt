/*
 * Builds the status notification for real-time scanning and registers the notification channels it
 * and the rest of the app post to. On API 26+, constructing the helper registers two fixed
 * channels through the lazily cached manager. Each buildNotification call separately registers the
 * channel keyed by VirusScanJob.getTag(). It then builds a notification on that channel that opens
 * MainActivity when tapped.
 */
package app.cleaner

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import app.scan2.VirusScanJob
import com.zendavan.R
import com.zendavan.ui.activity.MainActivity

public class NotificationHelper(base: Context) : ContextWrapper(base) {
    private var cachedManager: NotificationManager? = null

    /**
     * The same text fills both the collapsed line and the expanded BigTextStyle body, while the
     * title is always the fixed scan-enabled string.
     */
    public fun buildNotification(context: Context, text: String): Notification {
        // Notification channel (API 26+):
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel ID again does not fail, so creating it on every call
            // is allowed; low importance posts it without sound.
            val channel = NotificationChannel(
                VirusScanJob.getTag(),
                context.resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW,
            )
            val nm = context.getSystemService(NotificationManager::class.java)
            nm.createNotificationChannel(channel)
        }

        val title = context.getString(R.string.real_time_scan_enabled)

        // The builder's channel ID must match a created channel, or API 26+ drops the
        // notification; auto-cancel dismisses it once tapped.
        return NotificationCompat.Builder(context, VirusScanJob.getTag())
            .setSmallIcon(R.drawable.ic_shield_realtime)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setContentText(text)
            .setChannelId(VirusScanJob.getTag())
            .setContentIntent(createContentIntent())
            .build()
    }

    /**
     * The getter has no backing field; it fetches the service on first use and reuses it
     * afterwards, without synchronization.
     */
    private val notificationManager: NotificationManager
        get() {
            if (cachedManager == null) {
                cachedManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            }
            return cachedManager!!
        }

    /**
     * Kotlin runs initializers in textual order, so cachedManager is already set to null here;
     * placed above its declaration, that initializer would erase the value cached in this block.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // create android channel
            val androidChannel: NotificationChannel = NotificationChannel(
                primaryChannelId,
                "primary_channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Primary channel: default importance, green light, and private lockscreen visibility,
            // which hides the content on a secure lockscreen.
            androidChannel.setLightColor(Color.GREEN)
            androidChannel.setVibrationPattern(longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0))
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
            val manager: NotificationManager? = notificationManager
            if (manager != null) {
                manager.createNotificationChannel(androidChannel)
            }

            // create second channel
            val secondChannel: NotificationChannel = NotificationChannel(
                secondaryChannelId,
                "secondary_channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            // Secondary channel: high importance, so it can appear as a heads-up, with vibration
            // off and full content shown on the lockscreen.
            secondChannel.setLightColor(Color.BLUE)
            secondChannel.enableVibration(false)
            secondChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
            val secondManager: NotificationManager? = notificationManager
            if (secondManager != null) {
                secondManager.createNotificationChannel(secondChannel)
            }
        }
    }


    // create pending intent
    private fun createContentIntent(): PendingIntent {
        val mainIntent = Intent(baseContext, MainActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent;
        // FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getActivity(
            applicationContext,
            0,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    companion object {
        /**
         * Primary notification channels ID
         */
        private const val primaryChannelId = "default_channel_1"

        /**
         * Secondary notification channels ID
         */
        private const val secondaryChannelId = "second_channel_2"
    }
}
