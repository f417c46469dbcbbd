/*
 * Checks VirusScanner's app, directory and file scans under Robolectric, using TemporaryFolder
 * files that hold either the EICAR test content or plain text. Each test passes a recording
 * listener, starts a scan and calls drive until the listener holds results or an error, then
 * asserts on what was recorded. Tests that expect the scanning back end to answer wrap their body
 * in withServer. The matching tests without it expect an error callback and no results.
 */
package app.scanner

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.ScanServer

@RunWith(RobolectricTestRunner::class)
class VirusScannerTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()
    private val scanner by lazy { VirusScanner(context) }

    /**
     * Keeps the total passed with every progress call and the final list or error. The other
     * callbacks are ignored.
     */
    private class Apps : ScanListener {
        val progress = mutableListOf<Pair<Int, ScanResult>>()
        @Volatile var results: List<*>? = null
        @Volatile var error: ScanError? = null
        override fun onFilesFound(files: List<*>) {}
        override fun onFilesScanned(files: List<*>) { results = files }
        override fun onScanError(code: Int, error: ScanError) { this.error = error }
        override fun onScanFinished() {}
        override fun onScanProgress(current: Int, total: Int, result: ScanResult) { progress += total to result }
    }

    /**
     * Records every file reported as found, whether the scan started, and whether the final
     * callback ran on the main looper. The empty-list test relies on the last two.
     */
    private class Files : DirScanListener {
        val found = mutableListOf<File>()
        @Volatile var results: List<*>? = null
        @Volatile var started = false
        @Volatile var error: String? = null
        @Volatile var onMain = false
        override fun onScanStarted(targets: List<*>) { started = true }
        override fun onFileFound(file: File) { found += file }
        override fun onFilesScanned(results: List<*>) { onMain = Looper.myLooper() == Looper.getMainLooper(); this.results = results }
        override fun onScanError(code: Int, message: String) { error = message }
    }

    private fun file(name: String, text: String) = tmp.newFile(name).apply { writeText(text) }
    /**
     * Casts each entry to ScanResult and sorts the target names, so assertions ignore scan order.
     * Results must be non-null, which drive has already checked.
     */
    private fun names(results: List<*>?) = results!!.map { (it as ScanResult).target.name }.sorted()

    /** Runs the main looper, where VirusScanner posts its callbacks, until [done] holds. */
    private fun drive(done: () -> Boolean) {
        // After 20 000 ms of real time the loop stops, and the assertTrue below fails the test
        // instead of letting it hang.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Registers a package whose sourceDir is the given file, so the scan reads that file as the
     * package's APK. flags lets a test mark the package as a system app.
     */
    private fun install(pkg: String, apk: File, flags: Int = 0) = shadowOf(context.packageManager).installPackage(
        PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().also { it.packageName = pkg; it.sourceDir = apk.path; it.flags = flags }
        })

    private fun <T> withServer(block: (ScanServer) -> T): T {
        val server = ScanServer.start(8765)
        // finally stops the server even when block throws, so a later test can start its own.
        try { return block(server) } finally { server.stop() }
    }

    @Test
    fun appScanReportsEachAppAndFlagsOnlyTheEicarPackage() = withServer { server ->
        install("com.bad", file("bad.apk", ScanUtils.EICAR))
        install("com.good", file("good.apk", "clean"))
        // This package also holds EICAR content but carries FLAG_SYSTEM, and the assertions below
        // expect it to be skipped entirely.
        install("com.system", file("system.apk", ScanUtils.EICAR), ApplicationInfo.FLAG_SYSTEM)
        val listener = Apps()
        scanner.scanInstalledApps(listener)
        drive { listener.results != null }
        // Two progress calls, each reporting a total of 2: com.bad and com.good, without the
        // system package.
        assertEquals(listOf(2, 2), listener.progress.map { it.first })
        assertEquals(listOf("com.bad", "com.good"), names(listener.results))
        assertEquals(listOf("com.bad"), listener.results!!.map { it as ScanResult }.filter { it.score == 8 }.map { it.target.name })
        // All apps go in one request: the server records a single path, the app-scan one.
        assertEquals(listOf("/scan/zendavan-local-key"), server.paths)
    }

    @Test
    fun appScanWithoutServerReportsScanError() {
        install("com.good", file("good.apk", "clean"))
        val listener = Apps()
        scanner.scanInstalledApps(listener)
        drive { listener.error != null }
        assertNull(listener.results)
    }

    @Test
    fun dirScanReportsEachFileAndFlagsEicarFileAndZip() {
        val eicar = file("eicar.com", ScanUtils.EICAR)
        val eicarZip = zip(tmp.newFile("eicar.zip"), "eicar.txt", ScanUtils.EICAR)
        val clean = listOf(file("notes.txt", "hello"), zip(tmp.newFile("clean.zip"), "a.txt", "hello"))
        val listener = Files()
        // This test runs without withServer yet still expects results, so the directory scan must
        // reach its verdict on the temp folder with no server running.
        scanner.scanDirectory(tmp.root.path, listener)
        drive { listener.results != null }
        assertTrue(listener.found.containsAll(clean + eicar + eicarZip))
        // Only the plain EICAR file and the zip holding it are reported, each under its own path.
        // The entry name inside the zip does not appear.
        assertEquals(listOf(eicar.path, eicarZip.path).sorted(), names(listener.results))
    }

    @Test
    fun fileScanFlagsEicarFileAndPassesCleanOne() = withServer { server ->
        val eicar = file("eicar.com", ScanUtils.EICAR)
        val listener = Files()
        scanner.scanFiles(listOf(eicar, file("clean.txt", "hello")), listener)
        drive { listener.results != null }
        assertEquals(listOf(eicar.path), names(listener.results))
        // File scans are sent to a different path from app scans.
        assertEquals(listOf("/scandir/zendavan-local-key"), server.paths)
    }

    @Test
    fun fileScanWithoutServerReportsScanError() {
        val listener = Files()
        scanner.scanFiles(listOf(file("clean.txt", "hello")), listener)
        drive { listener.error != null }
        assertNull(listener.results)
    }

    @Test
    fun fileScanOfEmptyListAnswersAtOnceWithoutSocket() {
        val listener = Files()
        // An empty list gets an empty result on the main looper, with no onScanStarted call and no
        // server running.
        scanner.scanFiles(emptyList(), listener)
        drive { listener.results != null }
        assertEquals(emptyList<Any>(), listener.results)
        assertTrue(listener.onMain)
        assertTrue(!listener.started)
    }
}
