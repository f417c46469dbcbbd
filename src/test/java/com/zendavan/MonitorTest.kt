/*
 * Covers real-time protection: the shield toggle on MainActivity, MonitorService scanning newly
 * added packages, the receivers and RecoveryService that restart the monitor, and the threat
 * dialog of ScanResultActivity. Packages are faked through the shadow package manager with files
 * holding clean text or EICAR content. startedMonitor both checks and clears Robolectric's record
 * of started services, so each check sees only new starts.
 */
package com.zendavan

import android.Manifest
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.cleaner.AppPrefs
import app.dialog.ThreatDialog
import app.scanner.ScanUtils
import com.zendavan.receivers.RebootReceiver
import com.zendavan.receivers.RestartReceiver
import com.zendavan.services.MonitorService
import com.zendavan.services.RecoveryService
import com.zendavan.ui.activity.MainActivity
import com.zendavan.ui.activity.ScanResultActivity
import java.io.File
import models.ScanAppsResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stub.ScanServer

@RunWith(RobolectricTestRunner::class)
class MonitorTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val eicar = ScanUtils.EICAR

    /**
     * Unlike a plain timeout loop, this fails inside the loop once 20 000 ms pass, so a condition
     * that never holds ends the test.
     */
    private fun drive(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun install(pkg: String, text: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        // publicSourceDir copies sourceDir, so code reading either field gets the same file.
        applicationInfo = ApplicationInfo().also { it.packageName = pkg; it.sourceDir = tmp.newFile("$pkg.apk").apply { writeText(text) }.path; it.publicSourceDir = it.sourceDir }
    })

    private val monitor = MonitorService::class.java.name
    /**
     * Because the record is cleared after every check, a second call returns false unless a new
     * start happened in between. restartAndBootStartMonitorOnlyWhenEnabled relies on this across
     * its loop rounds.
     */
    private fun startedMonitor() = shadowOf(app).allStartedServices.any { it.component?.className == monitor }.also { shadowOf(app).clearStartedServices() }

    @Test
    fun shieldAsksForPermissionThenTogglesMonitor() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shield = activity.findViewById<ImageView>(R.id.ivEnable)
        shield.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // The first click only asks for POST_NOTIFICATIONS. The monitor is expected to start after
        // the grant, not before.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0])
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The grant is recorded in the shadow first, and then the result callback is delivered by
        // hand, as Robolectric does not answer the request itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        drive { ShadowToast.getTextOfLatestToast() == "Real-time protection enabled" && startedMonitor() }
        assertTrue(AppPrefs.instance.isMonitorEnabled(app))
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.colorOk), PorterDuff.Mode.SRC_ATOP), shield.colorFilter)
        shield.performClick()
        // A second click must stop MonitorService and clear the enabled flag.
        drive { shadowOf(app).nextStoppedService?.component?.className == monitor }
        assertFalse(AppPrefs.instance.isMonitorEnabled(app))
    }

    @Test
    fun installedEicarPackageIsScannedAndAlerted() {
        val server = ScanServer.start(8765)
        val played = mutableListOf<DataSource>()
        // Records every MediaPlayer data source, so the test can check that exactly one alert
        // sound played.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo() }
        try {
            AppPrefs.instance.setMonitorEnabled(app, true)
            Robolectric.buildService(MonitorService::class.java).create()
            // Creating the service must post notification 1010 at once, before any package
            // arrives.
            assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1010))
            install("com.good", "clean")
            install("com.bad", eicar)
            for (pkg in listOf("com.good", "com.bad"))
                // Sends one ACTION_PACKAGE_ADDED broadcast per package, clean first, with the name
                // carried in a package: URI.
                app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
            drive { ShadowToast.shownToastCount() > 0 }
            // After the first toast, waiting 300 ms and draining the looper again lets a late
            // second toast or sound be counted before the assertions.
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, ShadowToast.shownToastCount())
            assertEquals("Malware found: EICAR-Test-File", ShadowToast.getTextOfLatestToast())
            assertEquals(listOf(DataSource.toDataSource(app, Uri.parse("android.resource://com.zendavan/${R.raw.alert}"))), played)
        } finally {
            server.stop()
        }
    }

    @Test
    fun restartAndBootStartMonitorOnlyWhenEnabled() {
        // Runs the same sequence with the flag off, then on. Both the restart path and the boot
        // path must start the monitor only when the flag is set.
        for (enabled in listOf(false, true)) {
            AppPrefs.instance.setMonitorEnabled(app, enabled)
            RestartReceiver().onReceive(app, Intent("com.zendavan.RESTART_ACTION"))
            assertEquals(enabled, startedMonitor())
            RebootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
            // Boot does not start the monitor directly. It schedules exactly one job, and that
            // job's service is RecoveryService.
            assertEquals(RecoveryService::class.java.name, app.getSystemService(JobScheduler::class.java).allPendingJobs.single().service.className)
            val recovery = Robolectric.buildService(RecoveryService::class.java).create().get()
            // onHandleWork is called through reflection to run the job's work directly, since it
            // is not public.
            RecoveryService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(recovery, Intent())
            assertEquals(enabled, startedMonitor())
        }
    }

    /**
     * Forces the component to ScanResultActivity while keeping the test's action and extras.
     */
    private fun result(intent: Intent) = Robolectric.buildActivity(ScanResultActivity::class.java, intent.setClass(app, ScanResultActivity::class.java)).setup().get()

    @Test
    fun threatDialogUninstallsAppOrDeletesFile() {
        install("com.bad", eicar)
        // The result_app action with a parcelable ScanAppsResult makes the dialog button start an
        // uninstall of that package.
        val activity = result(Intent("result_app").putExtra("scan_result_parcelable_extra", ScanAppsResult("com.bad", "EICAR-Test-File", 8)))
        (ShadowDialog.getLatestDialog() as ThreatDialog).findViewById<View>(R.id.btnThreatAction).performClick()
        val uninstall = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.bad", uninstall.dataString)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        val file = tmp.newFile("eicar.com")
        // The result_file action with a path makes the same button delete that file and show Done.
        result(Intent("result_file").putExtra("scan_result_string_extra", file.path))
        (ShadowDialog.getLatestDialog() as ThreatDialog).findViewById<View>(R.id.btnThreatAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(file.exists())
        assertEquals("Done", ShadowToast.getTextOfLatestToast())

        // An intent with neither action nor extras makes the activity finish at once.
        assertTrue(result(Intent()).isFinishing)
    }
}
