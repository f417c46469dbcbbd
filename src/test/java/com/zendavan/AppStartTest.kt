/*
 * Launches MainActivity with no prior setup and expects its navigation host to show StartFragment,
 * with the Start button and the first agreement link visible.
 */
package com.zendavan

import android.view.View
import com.zendavan.ui.activity.MainActivity
import com.zendavan.ui.fragment.StartFragment
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun firstRunShowsStartScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs pending main-looper work so the navigation host has attached its start destination
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        // primaryNavigationFragment is the fragment the host currently shows.
        val fragment = host.childFragmentManager.primaryNavigationFragment
        assertTrue(fragment is StartFragment)
        val root = fragment!!.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.btnStart).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvAgreement1).visibility)
    }
}
