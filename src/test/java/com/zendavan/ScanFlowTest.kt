/*
 * Runs whole scans through MainActivity against a ScanServer started for every test and stopped in
 * stopServer. Packages are faked with files in the cache directory, a clean notes.txt is written
 * to external storage before each test, and the licence is accepted so the app opens on the scan
 * screen. The helpers read the current destination and the shown fragment's view, tap its buttons,
 * and lay out RecyclerViews by hand so their rows can be read. waitFor polls until a result screen
 * appears.
 */
package com.zendavan

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.cleaner.AppPrefs
import app.cleaner.ScanQueue
import app.scan.ScanViewModel
import app.scanner.ScanUtils
import com.zendavan.ui.activity.MainActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.ScanServer

@RunWith(RobolectricTestRunner::class)
class ScanFlowTest {
    private val eicar = ScanUtils.EICAR
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test starts its own server.
     * cancelledOrFailedScanShowsItsStatus stops it early and nulls it, so stopServer skips it.
     */
    private var server: ScanServer? = ScanServer.start(8765)
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
    private val screen get() = host.navController.currentDestination!!.id
    /**
     * Evaluated on every use, so after navigation it returns the new screen's view.
     */
    private val view get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    @Before
    fun openScanScreen() {
        AppPrefs.instance.setLicenseAccepted(app)
        File(Environment.getExternalStorageDirectory(), "notes.txt").writeText("clean notes")
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun install(pkg: String, content: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().also {
            it.packageName = pkg
            it.sourceDir = File(app.cacheDir, "$pkg.apk").apply { writeText(content) }.path
        }
    })

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(id: Int) = view.findViewById<View>(id).performClick()

    /**
     * Advances the main looper clock 50 ms per round for up to 60 s of real time. The final idle
     * runs whatever the new screen posted on arrival.
     */
    private fun waitFor(vararg screens: Int) {
        val end = System.currentTimeMillis() + 60_000
        while (screen !in screens && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(screen in screens)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * RecyclerView creates its child views during layout, so the explicit measure and a 1000 by
     * 2000 layout make it bind the rows that fit.
     */
    private fun rows(list: Int) = view.findViewById<RecyclerView>(list).let { rv ->
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * The summary rows come in a fixed order: apps checked, files checked, viruses detected.
     */
    private fun summary() = rows(R.id.rvGreenResult).map { it.findViewById<TextView>(R.id.tvGreenItem).text.toString() }

    @Test
    fun cleanScanShowsSummarySavesTimeAndAsksForRating() {
        // Three counted uses make the finished scan show the do_you_like rating dialog.
        repeat(3) { AppPrefs.instance.incrementUsageCounter(app) }
        install("com.good", "clean app")
        launch()
        tap(R.id.btnScan)
        waitFor(R.id.greenResultFragment)
        val texts = summary()
        assertEquals(3, texts.size)
        assertEquals("1 apps checked", texts[0])
        // The file count is only required to be positive, since it depends on what storage holds;
        // notes.txt guarantees at least one file.
        assertTrue(texts[1].matches(Regex("[1-9]\\d* files checked")))
        assertEquals("0 viruses detected", texts[2])
        val prompt = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(R.string.do_you_like), prompt.text.toString())
        val saved = AppPrefs.instance.getLastCheckTime(app)
        assertFalse(saved.isEmpty())
        tap(R.id.ivOk)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.scanAppsFragment, screen)
        // Back on the scan screen, the saved time appears in the last_scan format.
        assertEquals(String.format(app.getString(R.string.last_scan), saved), view.findViewById<TextView>(R.id.tvLastScanned).text)
    }

    @Test
    fun infectedAppIsListedUninstalledAndTheListLeaves() {
        install("com.bad", eicar)
        install("com.good", "clean app")
        launch()
        tap(R.id.btnScan)
        waitFor(R.id.redAppsResultFragment)
        val row = rows(R.id.rvRedApps).single()
        assertEquals("com.bad", row.findViewById<TextView>(R.id.tvAppName2).text)
        row.findViewById<View>(R.id.tvUninstall).performClick()
        val uninstall = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals(Uri.parse("package:com.bad"), uninstall.data)
        // The app learns of the removal only through this broadcast. On it the red list closes,
        // and the summary still counts the one virus found.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.bad")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.greenResultFragment, screen)
        assertEquals("1 viruses detected", summary()[2])
    }

    @Test
    fun infectedFileIsListedAndCleaned() {
        // Placed under Download in external storage so that the storage scan finds it.
        val bad = File(Environment.getExternalStorageDirectory(), "Download/eicar.com").apply { parentFile!!.mkdirs(); writeText(eicar) }
        install("com.good", "clean app")
        launch()
        tap(R.id.btnScan)
        waitFor(R.id.redFilesResultFragment)
        assertEquals(bad.path, rows(R.id.rvRedFiles).single().findViewById<TextView>(R.id.tvTitle).text)
        tap(R.id.ivClean)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(bad.exists())
        assertEquals(R.id.greenResultFragment, screen)
        assertEquals("1 viruses detected", summary()[2])
    }

    @Test
    fun cancelledOrFailedScanShowsItsStatus() {
        install("com.good", "clean app")
        launch()
        tap(R.id.btnScan)
        // Reaches the ScanQueue behind ScanViewModel's eventChannel and its private worker thread
        // by reflection, so the test can wait for that thread after cancelling.
        val queue = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ScanViewModel::class.java].eventChannel
        val worker = ScanQueue::class.java.getDeclaredField("worker").apply { isAccessible = true }.get(queue) as Thread
        tap(R.id.btnCancel)
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel must end the worker thread within 5 s.
        worker.join(5_000)
        assertFalse(worker.isAlive)
        assertEquals("Stopped by user", view.findViewById<TextView>(R.id.tvResultStatus).text)
        // With the server gone the next scan fails. It still lands on the green result screen,
        // with status Scan error.
        server!!.stop()
        server = null
        launch()
        tap(R.id.btnScan)
        waitFor(R.id.greenResultFragment)
        assertEquals("Scan error", view.findViewById<TextView>(R.id.tvResultStatus).text)
    }
}
