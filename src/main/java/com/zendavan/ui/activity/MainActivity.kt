/*
 * Runs the app's main screen. onCreate tints and wires the two toolbar icons, checks in the
 * background whether MonitorService is running, and picks where navigation begins: the scan
 * screen, the start screen, or a direct jump to scanning when launched with the scan job's action.
 * A click on the enable icon passes a permission check before toggleMonitor flips the stored
 * monitor flag and starts or stops the service. Scan events from the view model are observed from
 * onStart and forwarded to an optional ScanListener, and two of them also show a toast.
 */
package com.zendavan.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.cleaner.AppPrefs
import app.cleaner.NeedleEvent
import app.cleaner.OnceValue
import app.list.MainFragmentDirections
import app.scan.ScanViewModel
import app.scan2.VirusScanJob
import helpers.AppInfoReader
import helpers.PermissionHelper
import com.zendavan.BaseApp
import com.zendavan.R
import com.zendavan.services.MonitorService
import com.zendavan.utils.WakeLockManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var toolbarLayout: LinearLayout

    /**
     * Filled by findCachedView. A lookup that returns null is not stored, so that id is searched
     * again on the next call.
     */
    val viewCache = mutableMapOf<Int, View>()

    private val permissionHelper = PermissionHelper(this)

    val viewModel: ScanViewModel by viewModels()

    /**
     * Set through setScanListener. While it is null, scan events still produce their toasts but
     * reach no listener.
     */
    private var scanListener: ScanListener? = null

    /**
     * Stays null until onCreate creates it.
     */
    var wakeLockManager: WakeLockManager? = null
        private set

    fun setScanListener(listener: ScanListener?) { this.scanListener = listener }

    companion object {

        /**
         * Static entry point that lets the permission callbacks in onClick reach the private
         * toggleMonitor.
         */
        @JvmStatic
        fun toggleMonitorFromPermission(activity: MainActivity) {
            activity.toggleMonitor()
        }

        @JvmStatic
        private fun handleScanEvent(
            activity: MainActivity,
            event: OnceValue<NeedleEvent>
        ) {
            // A null from take() ends handling, with no listener call and no toast.
            val event = event.take() ?: return
            // Start and progress events return early with no toast. Complete and already-run
            // events fall through to show their string. Any other event is dropped.
            val msg = when (event) {
                NeedleEvent.ON_NEEDLE_START -> {
                    activity.scanListener?.onScanStart()
                    return
                }
                NeedleEvent.ON_NEEDLE_PROGRESS -> {
                    activity.scanListener?.onScanProgress(event.fraction)
                    return
                }
                NeedleEvent.ON_NEEDLE_COMPLETE -> {
                    activity.scanListener?.onScanComplete()
                    R.string.optimized
                }
                NeedleEvent.ON_NEEDLE_ALREADY_RUN -> {
                    activity.scanListener?.onAlreadyRunning()
                    R.string.device_is_in_optimal_state
                }
                else -> return
            }
            AppInfoReader.showToast(activity, msg, Toast.LENGTH_SHORT)
        }
    }

    /**
     * The first call for an id runs findViewById and keeps a non-null result, and later calls
     * return that cached view. Callers cast the result to ImageView, so the id must exist in the
     * loaded layout.
     */
    fun findCachedView(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            findViewById<View>(id)?.let { viewCache[id] = it }
        }
        return viewCache[id]
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is passed to permissionHelper after the super call, so its pending check can
        // finish once the system dialog closes.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        toolbarLayout = findViewById<LinearLayout>(R.id.llToolbar)
        // The toolbar stays hidden until showToolbar is called.
        toolbarLayout.setVisibility(View.GONE)

        (findCachedView(R.id.ivEnable) as ImageView).setColorFilter(
            resources.getColor(R.color.colorAttention)
        )
        (findCachedView(R.id.ivBoost) as ImageView).setColorFilter(
            resources.getColor(R.color.colorOk)
        )

        (findCachedView(R.id.ivEnable) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.ivBoost) as ImageView).setOnClickListener(this)

        refreshMonitorState()

        wakeLockManager = WakeLockManager(this)

        AppPrefs.instance.incrementUsageCounter(this)

        val prefs = baseContext
        val licenseAccepted = AppPrefs.instance.isLicenseAccepted(prefs)

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.navHostContainer) as NavHostFragment

        // If the license is accepted and the intent action equals the scan job's action, the app
        // navigates to the scan screen with argument true. If the license is accepted but the
        // action differs, scanAppsFragment becomes the start destination. If the license is not
        // accepted, startFragment is always the start.
        if (licenseAccepted &&
            VirusScanJob.getAction() == intent.action
        ) {
            val directions = MainFragmentDirections.actions.actionStartFragmentToScanAppsFragment(true)
            navHostFragment.navController.navigate(directions)
        } else {
            val navInflater = navHostFragment.navController.navInflater
            val navGraph = navInflater.inflate(R.navigation.nav_graph)
            navGraph.setStartDestination(
                if (licenseAccepted) R.id.scanAppsFragment
                else R.id.startFragment
            )
            // The start destination is set on the inflated graph before the graph is assigned, so
            // navigation begins there.
            navHostFragment.navController.graph = navGraph
        }
    }

    private fun refreshMonitorState() {
        // The service check runs on Dispatchers.Default, while the tint changes are posted to Main
        // because views must be touched on the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            val prefsContext = BaseApp.component.context
            val isRunning = AppInfoReader.isServiceRunning(
                prefsContext, MonitorService::class.java
            )
            val enabled = if (isRunning) {
                lifecycleScope.launch(Dispatchers.Main) {
                    (findCachedView(R.id.ivEnable) as ImageView).setColorFilter(
                        resources.getColor(R.color.colorOk)
                    )
                }
                true
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    (findCachedView(R.id.ivEnable) as ImageView).setColorFilter(
                        resources.getColor(R.color.colorAttention)
                    )
                }
                false
            }
            // This overwrites the stored flag with the real service state, so the next
            // toggleMonitor decides from what is actually running.
            AppPrefs.instance.setMonitorEnabled(prefsContext, enabled)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the observer of the last start is removed first; the once-only
        // event wrapper keeps a single event from being handled twice.
        viewModel.needleEvents().removeObservers(this)
        viewModel.needleEvents().observe(this) { event ->
            handleScanEvent(this, event)
        }
    }

    /**
     * Shows the toolbar and asks the view model to refresh. If refresh throws, the toolbar still
     * stays visible.
     */
    fun showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE)
        try {
            viewModel.refresh()
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Reads the stored flag on a background thread and flips it. When the flag is true, the icon
     * is tinted for attention, a disabled toast is shown, false is stored and the service is
     * stopped; when false, the reverse happens. The UI update is a separate Main coroutine, so it
     * can run before or after the flag write and the service call.
     */
    private fun toggleMonitor() {
        lifecycleScope.launch(Dispatchers.Default) {
            val prefsContext = BaseApp.component.context
            if (AppPrefs.instance.isMonitorEnabled(prefsContext)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    (findCachedView(R.id.ivEnable) as ImageView).setColorFilter(
                        resources.getColor(R.color.colorAttention)
                    )
                    AppInfoReader.showToast(
                        this@MainActivity, R.string.real_time_scan_disabled, Toast.LENGTH_SHORT
                    )
                }
                AppPrefs.instance.setMonitorEnabled(prefsContext, false)
                (MonitorService.Companion).stopMonitor(prefsContext)
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    (findCachedView(R.id.ivEnable) as ImageView).setColorFilter(
                        resources.getColor(R.color.colorOk)
                    )
                    AppInfoReader.showToast(
                        this@MainActivity, R.string.real_time_scan_enabled, Toast.LENGTH_SHORT
                    )
                }
                AppPrefs.instance.setMonitorEnabled(prefsContext, true)
                (MonitorService.Companion).startMonitor(prefsContext)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivEnable -> {
                // Below API 33 the legacy check is used, otherwise the modern one. The Boolean
                // result decides whether toggleMonitor runs right away, and the lambda passed in
                // reaches it through the companion.
                val granted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    permissionHelper.checkPermissionLegacy {
                        toggleMonitorFromPermission(this@MainActivity)
                    }
                } else {
                    permissionHelper.checkPermissionModern {
                        toggleMonitorFromPermission(this@MainActivity)
                    }
                }
                if (granted) toggleMonitor()
            }
            R.id.ivBoost -> {
                viewModel.boost()
            }
        }
    }

    /**
     * Receives the events that handleScanEvent forwards from the LiveData observer, so the calls
     * arrive on the main thread. onScanProgress receives the event's fraction value.
     */
    interface ScanListener {
        fun onScanStart()
        fun onScanProgress(progress: Float)
        fun onScanComplete()
        fun onAlreadyRunning()
    }
}
