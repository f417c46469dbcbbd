/*
 * Walks the screens shown before scanning: the start screen's agreement links and Start button,
 * the consent screen's two choices, the direct jump to the scan screen once the licence is
 * accepted, and ConsentViewModel on its own. Every tap is followed by idling the main looper, so
 * navigation has finished before screen and view are read again.
 */
package com.zendavan

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.cleaner.AppPrefs
import app.cleaner.ConsentStatus
import app.scan.ConsentViewModel
import com.zendavan.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
    private val screen get() = host.navController.currentDestination!!.id
    private val view get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(id: Int) {
        view.findViewById<android.view.View>(id).performClick()
        idle()
    }

    @Test
    fun startRecordsLicenceAndOpensConsentThenDocuments() {
        start()
        assertEquals(R.id.startFragment, screen)
        // Both agreement links open privacyPolicyFragment, which loads its page into pp_webview.
        // ivClose returns to the start screen.
        tap(R.id.tvAgreement1)
        assertEquals(R.id.privacyPolicyFragment, screen)
        assertEquals("https://docs.example/Privacy-Policy.html", shadowOf(view.findViewById<WebView>(R.id.pp_webview)).lastLoadedUrl)
        tap(R.id.ivClose)
        tap(R.id.tvAgreement2)
        assertEquals("https://docs.example/End-User-License-Agreement.html", shadowOf(view.findViewById<WebView>(R.id.pp_webview)).lastLoadedUrl)
        tap(R.id.ivClose)
        assertEquals(R.id.startFragment, screen)
        // Start must record licence acceptance and move to the consent screen.
        tap(R.id.btnStart)
        assertTrue(AppPrefs.instance.isLicenseAccepted(app))
        assertEquals(R.id.consentFragment, screen)
    }

    @Test
    fun consentChoicesAreStoredAndOpenTheScanScreen() {
        start()
        // Each pair is a button and the ConsentStatus it must store. The consent screen is opened
        // directly for each round.
        for ((button, status) in listOf(R.id.btnAgreement to ConsentStatus.PERSONALIZED, R.id.tvThank to ConsentStatus.NON_PERSONALIZED)) {
            host.navController.navigate(R.id.consentFragment)
            idle()
            val text = view.findViewById<TextView>(R.id.tvMain).text as Spanned
            // The main text must hold exactly one ClickableSpan. It is invoked directly, and it
            // must open the terms page before the choice is made.
            text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(view)
            idle()
            assertEquals(R.id.privacyPolicyFragment, screen)
            assertEquals("https://terms.example", shadowOf(view.findViewById<WebView>(R.id.pp_webview)).lastLoadedUrl)
            tap(R.id.ivClose)
            // After the page is closed, the chosen button stores its status and opens the scan
            // screen.
            tap(button)
            assertEquals(status, AppPrefs.instance.getConsentStatus(app))
            assertEquals(R.id.scanAppsFragment, screen)
        }
    }

    @Test
    fun nextStartOpensScanScreen() {
        AppPrefs.instance.setLicenseAccepted(app)
        start()
        assertEquals(R.id.scanAppsFragment, screen)
        assertEquals(android.view.View.VISIBLE, view.findViewById<TextView>(R.id.btnScan).visibility)
    }

    @Test
    fun consentFetchWithoutRouteEndsFalse() {
        val model = ConsentViewModel()
        // Polls for up to 20 s until fetchConsent posts a value, which must be false, not a
        // lasting null.
        model.fetchConsent()
        val end = System.currentTimeMillis() + 20_000
        while (model.consentLive.value == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertFalse(model.consentLive.value!!)
    }
}
