/*
 * Drives the boost button on the scan screen and watches the ArcProgress gauge and the toast that
 * follow. Setup marks the licence accepted so MainActivity opens straight on the scan screen. One
 * test lets the sweep run, sampling needleAngle, and expects the needle to end at 1 with the
 * percentage shown and a boost time saved. The other records a boost just now and expects only the
 * optimal-state toast, with the needle untouched.
 */
package com.zendavan

import android.os.Looper
import android.view.View
import app.cleaner.AppPrefs
import com.zendavan.progressbar.ArcProgress
import com.zendavan.ui.activity.MainActivity
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BoostTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private val gauge get() = activity.findViewById<ArcProgress>(R.id.arc_progress)

    @Before
    fun openScanScreen() {
        AppPrefs.instance.setLicenseAccepted(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rocketSweepsNeedleToCompleteAndSavesBoostTime() {
        activity.findViewById<View>(R.id.ivBoost).performClick()
        assertFalse(gauge.isPercentageVisible)
        val angles = mutableListOf<Float>()
        val end = System.currentTimeMillis() + 10_000
        // Advances the main looper clock 10 ms at a time until a toast appears, for up to 10 s of
        // real time, sampling the angle after each step.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            angles += gauge.needleAngle
            Thread.sleep(5)
        }
        assertEquals(app.getString(R.string.optimized), ShadowToast.getTextOfLatestToast())
        // At least one sample strictly between 0 and 1 shows the needle moved in steps instead of
        // jumping to the end.
        assertTrue(angles.any { it > 0f && it < 1f })
        assertEquals(1f, gauge.needleAngle)
        assertTrue(gauge.isPercentageVisible)
        assertTrue(AppPrefs.instance.getLastBoostTime(app) > 0)
    }

    @Test
    fun boostRightAfterTheLastOneOnlyReportsOptimalState() {
        AppPrefs.instance.setLastBoostTime(app, System.currentTimeMillis())
        // A known starting angle, so the last assertion proves this boost left the needle where it
        // was.
        gauge.setNeedleAngle(0.3f)
        activity.findViewById<View>(R.id.ivBoost).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(app.getString(R.string.device_is_in_optimal_state), ShadowToast.getTextOfLatestToast())
        assertEquals(0.3f, gauge.needleAngle)
    }
}
