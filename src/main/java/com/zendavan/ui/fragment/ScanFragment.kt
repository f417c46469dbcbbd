/*
 * Runs a two-stage scan screen, apps first and then the file system, and shows progress on an arc
 * gauge before moving to a result screen. onActivityCreated wires the buttons and observes four
 * LiveData streams from ScanViewModel. Each event arrives as a OnceValue that the handlers take
 * once, so a value redelivered on re-observation does nothing. paused and resultPending are shared
 * by the delayed navigation paths and onResume, so a result that is ready while paused is shown on
 * the next resume. An interstitial ad loaded on attach may be shown before the green result
 * screen.
 */
package com.zendavan.ui.fragment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cleaner.AppPrefs
import app.cleaner.ConsentStatus
import app.cleaner.OnceValue
import app.cleaner.PermissionRequester
import app.cleaner.ScanError
import app.cleaner.ScanKeys
import app.cleaner.ScanStatus
import app.cleaner.ScanPhase
import app.databinding.ScanLayoutBindingBase
import args.ScanArgs
import app.scan.ScanViewModel
import app.scanner.AppInfoUtils
import app.scanner.AppTarget
import app.scanner.ScanUtils
import app.scanner.ScanResult
import com.zendavan.BaseApp
import com.zendavan.R
import com.zendavan.ui.activity.MainActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import dialogs.RatePrompt
import models.ScanAppsResult
import models.ScanFilesResult
import kotlin.properties.Delegates

/**
 * Implements MainActivity.ScanListener so the activity can drive the gauge needle; onCreateView
 * registers it with the activity.
 */
class ScanFragment : Fragment(), MainActivity.ScanListener {
    private val args: ScanArgs by navArgs()
    private val viewModel: ScanViewModel by viewModels()
    /**
     * Set true in onPause and false in onResume. The ad dismissal action and the file-result
     * branch read it to choose between navigating now and deferring.
     */
    private var paused = false
    private val permissionRequester = PermissionRequester()
    /**
     * Every assignment reruns this block, even when the value does not change. It touches binding,
     * so it must only be assigned after onCreateView has inflated binding, or the lateinit access
     * throws.
     */
    private var isScanning by Delegates.observable(false) { _, _, newVal ->
        if (newVal) {
            binding.btnScan.visibility = View.GONE
            binding.btnCancel.visibility = View.VISIBLE
            binding.statusView.visibility = View.GONE
            binding.appLogo.visibility = View.VISIBLE
        } else {
            binding.btnScan.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.statusView.visibility = View.VISIBLE
            binding.appLogo.visibility = View.GONE
        }
    }
    /**
     * Marks a result that arrived while paused. onResume consumes it by calling showResultScreen,
     * and onCreateView clears it for each new view.
     */
    private var resultPending = false
    lateinit var binding: ScanLayoutBindingBase
    /**
     * Filled once, when the fragment is constructed. Apps for which AppInfoUtils.isSystemApp holds are
     * left out, and so is this app itself.
     */
    private val installedApps = loadInstalledApps()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * runs the delayed navigation after an ad is dismissed.
     */
    private val handler = Handler()
    /**
     * Non-null only between a successful load and the ad's dismissal or failure to show.
     * showResultScreen uses it to choose between showing the ad and navigating directly.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Called from onAttach, so the ad can finish loading while the scan runs.
     */
    private fun loadInterstitialAd() {
        lifecycleScope.launch(Dispatchers.Main) {
            MobileAds.initialize(context)
            // With NON_PERSONALIZED consent the request carries the AdMob "npa" = "1" network
            // extra. Every other status uses a plain request.
            val nonPersonalized = AppPrefs.instance.getConsentStatus(BaseApp.component.getApplication()) == ConsentStatus.NON_PERSONALIZED
            val request = if (nonPersonalized) {
                val extras = Bundle().apply { putString("npa", "1") }
                AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
            } else {
                AdRequest.Builder().build()
            }
            // Shared by both load callbacks, so either ad leads to the same post-dismissal
            // navigation.
            val dismissCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the field makes any later showResultScreen navigate directly
                    // instead of showing this ad again.
                    this@ScanFragment.interstitialAd = null
                    // paused is read when the delayed action runs, not when it is posted, so
                    // pausing within the 300 ms leaves the navigation to onResume.
                    handler.postDelayed({
                        if (!paused) {
                            findNavController().navigate(R.id.greenResultFragment, Bundle().apply {
                                putParcelable(ScanKeys.instance.errorsKey, ScanStatus.NONE)
                            })
                        } else {
                            resultPending = true
                        }
                    }, 300)
                }

                // A show failure only drops the ad reference.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    this@ScanFragment.interstitialAd = null
                }
            }
            InterstitialAd.load(
                context,
                getString(R.string.interstitial_ad_unit_id), request,
                when {
                    // Both ads navigate on dismissal through the same full-screen callback.
                    nonPersonalized ->
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                interstitialAd.fullScreenContentCallback = dismissCallback
                                this@ScanFragment.interstitialAd = interstitialAd
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                this@ScanFragment.interstitialAd = null
                            }
                        }

                    else ->
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                interstitialAd.fullScreenContentCallback = dismissCallback
                                this@ScanFragment.interstitialAd = interstitialAd
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                this@ScanFragment.interstitialAd = null
                            }
                        }

                })
        }
    }


    /**
     * A needle angle of 1f is the full-gauge position, and the percentage hidden by onScanStart is
     * shown again.
     */
    override fun onScanComplete() {
        binding.arcProgress.setPercentageVisible(true)
        binding.arcProgress.setNeedleAngle(1f)
    }

    override fun onScanProgress(progress: Float) {
        binding.arcProgress.setNeedleAngle(progress)
    }

    override fun onAlreadyRunning() {
    }

    override fun onScanStart() {
        binding.arcProgress.setPercentageVisible(false)
    }

    /**
     * On API 33 and above the scan starts without asking. Below that, a true result from
     * requestPermission starts the scan at once; otherwise starting is left to the lambda handed
     * to the requester.
     */
    private fun checkPermissionsAndScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            beginAppScan()
        } else if (permissionRequester.requestPermission(this) { beginAppScan() }) {
            beginAppScan()
        }
    }

    /**
     * The wake lock is acquired only when the context is a MainActivity with a non-null
     * wakeLockManager. Setting isScanning to true swaps the scan button for cancel and shows the
     * app logo.
     */
    private fun beginAppScan() {
        (context as? MainActivity)?.wakeLockManager?.acquire()
        viewModel.startAppScan()
        isScanning = true
        binding.arcProgress.setBottomText(resources.getString(R.string.apps))
    }

    /**
     * The file stage reuses the gauge, so it restarts from 0. tvFileSys then shows each path
     * delivered by currentFileLive.
     */
    private fun switchToFileScan() {
        binding.arcProgress.progress = 0.0F
        binding.appLogo.visibility = View.GONE
        binding.tvFileSys.visibility = View.VISIBLE
        binding.arcProgress.setBottomText(resources.getString(R.string.file_system))
        viewModel.startFileScan()
    }

    /**
     * Runs the block on the main dispatcher and prints any Exception and swallows it, so the
     * caller's loop keeps going.
     */
    private suspend fun runSafely(block: () -> Unit) {
        withContext(Dispatchers.Main) {
            try {
                block.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Calls that reach here always lead to the green screen with NONE, either at once or through
     * the ad's dismissal callback.
     */
    private fun showResultScreen() {
        when {
            // The ad is shown only inside MainActivity. Navigating after the ad is left to its
            // full-screen callback.
            activity is MainActivity && interstitialAd != null ->
                interstitialAd?.show(activity)
            else -> findNavController().navigate(R.id.greenResultFragment, Bundle().apply {
                putParcelable(ScanKeys.instance.errorsKey, ScanStatus.NONE)
            })
        }
    }

    /**
     * Called only when navigation after a cancel throws. It returns the screen to the idle state
     * with an empty gauge.
     */
    private fun resetScanUi() {
        binding.arcProgress.progress = 0.0F
        isScanning = false
    }

    /**
     * take() yields null once the event is consumed. Only the two mapped errors stop the scans and
     * navigate; for example, ERROR_INTERNET leads to the green screen with NO_INTERNET. Any other
     * error returns from let and changes nothing.
     */
    private fun handleScanError(event: OnceValue<ScanError>) {
        event.take()?.let { error ->
            val outcome = when (error) {
                ScanError.ERROR_INTERNET -> ScanStatus.NO_INTERNET
                ScanError.ERROR_COMMON -> ScanStatus.SCAN_ERROR
                else -> return@let
            }
            viewModel.stopScans()
            findNavController().navigate(R.id.greenResultFragment, Bundle().apply {
                putParcelable(ScanKeys.instance.errorsKey, outcome)
            })
        }
    }

    /**
     * The payload is destructured as (percentage, results, phase); phases other than the two app
     * phases are ignored.
     */
    private fun handleAppScanState(event: OnceValue<Triple<Int, List<ScanResult>, ScanPhase>>) {
        event.take()?.let { (percentage, scanResults, phase) ->
            when (phase) {
                ScanPhase.APPS_IN_PROGRESS -> {
                    val newProgress = percentage.toFloat()
                    // The gauge only moves forward: at 40, an event with percentage 35 leaves it
                    // at 40.
                    if (binding.arcProgress.progress < newProgress) {
                        binding.arcProgress.progress = newProgress
                    }
                    // The logo shows the installed app whose package matches the first result's
                    // target, or nothing changes when none matches. With no results it shows the
                    // first installed app. When both lists are empty, the file scan is started
                    // from here instead.
                    val targetApp = if (scanResults.isNotEmpty()) {
                        val scanResult = scanResults[0].target() as AppTarget
                        installedApps.find { it.packageName == scanResult.packageName() }
                    } else if (installedApps.isNotEmpty()) {
                        installedApps[0]
                    } else {
                        switchToFileScan()
                        null
                    }
                    targetApp?.let {
                        val pm = BaseApp.component.getApplication().packageManager
                        binding.appLogo.setLogo(it.loadIcon(pm))
                        binding.appLogo.setName(appLabel(it))
                    }
                }

                // When any result has status 8, every result, not only the status-8 ones, is
                // packed as a ScanAppsResult of target id, details and status. Otherwise the scan
                // moves on to the file system.
                ScanPhase.APPS_RESULT -> {
                    // any result with status 8 opens the red result screen
                    if (scanResults.any { it.status() == 8 }) {
                        val appResults = scanResults.map {
                            val target = it.target()
                            ScanAppsResult(target.id(), it.details(), it.status())
                        }.toTypedArray()
                        findNavController().navigate(R.id.redAppsResultFragment, Bundle().apply {
                            putParcelableArray(ScanKeys.instance.appsResultKey, appResults)
                        })
                    } else {
                        switchToFileScan()
                    }
                }

                else -> {}
            }
        }
    }

    private fun showCurrentFile(filePath: String) {
        binding.tvFileSys.text = filePath
    }

    /**
     * The payload is destructured as (results, phase); other phases are ignored.
     */
    private fun handleDirScanState(event: OnceValue<Pair<List<ScanResult>, ScanPhase>>) {
        event.take()?.also { (scanResults, phase) ->
            when (phase) {
                ScanPhase.DIR_IN_PROGRESS -> {
                    // Each in-progress event sets the gauge to +0.2, waits 5 ms and then sets it
                    // to +0.1, a net gain of 0.1. It stops below 97; for example, 96.95 becomes
                    // 97.05 and later events leave it there.
                    val currentProgress = binding.arcProgress.progress
                    if (currentProgress < 97f) {
                        // briefly nudges the gauge forward on the calling thread
                        runBlocking {
                            binding.arcProgress.progress = currentProgress + .2f
                            delay(5)
                            binding.arcProgress.progress = currentProgress + .1f
                        }
                    }
                }

                ScanPhase.DIR_RESULT -> {
                    // Runs in the view lifecycle scope, so it is cancelled with the view. The
                    // gauge climbs 1 every ~10 ms until it reaches 100; from 97.05 that takes
                    // three steps, ending at 100.05.
                    viewLifecycleOwner.lifecycleScope.launch {
                        while (binding.arcProgress.progress < 100) {
                            delay(10)
                            runSafely { binding.arcProgress.progress += 1f }
                        }
                       // The last check time is saved before either branch, so it is recorded
                       // whether or not anything was found.
                       AppPrefs.instance.saveLastCheckTime(BaseApp.component.getApplication(),System.currentTimeMillis())
                        // any result with status 8 opens the red result screen
                        if (scanResults.any { it.status() == 8 }) {
                            val fileResults = scanResults.map {
                                val target = it.target()
                                ScanFilesResult(target.id(), it.details(), it.status())
                            }.toTypedArray()
                            findNavController().navigate(R.id.action_scanAppsFragment_to_redFilesResultFragment, Bundle().apply {
                                putParcelableArray(ScanKeys.instance.filesResultKey, fileResults)
                            })
                        } else {
                            val application = BaseApp.component.getApplication()
                            // The rate prompt appears when the usage counter exceeds 3 and the app
                            // is not rated; a counter of 4 qualifies and 3 does not. Any exception
                            // while building or showing it is swallowed.
                            if (AppPrefs.instance.getUsageCounter(application) > 3 && !AppPrefs.instance.isRated(application)) {
                                try {
                                    RatePrompt(requireContext()).setMessage(context?.resources!!.getString(R.string.do_you_like)).show()
                                } catch (e: Exception) {
                                }
                            }
                            // Deferring when paused leaves the result screen, and any ad, to
                            // onResume.
                            if (!paused) {
                                showResultScreen()
                            } else {
                                resultPending = true
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadInterstitialAd()
    }

    /**
     * Relies on binding from onCreateView, which runs earlier in the lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (context as? MainActivity)?.showToolbar()
        binding.btnScan.setOnClickListener {
            checkPermissionsAndScan()
        }
        // Scans are stopped before navigating with STOPPED_BY_USER. If navigation throws, the
        // screen is reset to idle instead.
        binding.btnCancel.setOnClickListener {
            viewModel.stopScans()
            try {
                findNavController().navigate(R.id.greenResultFragment, Bundle().apply {
                    putParcelable(ScanKeys.instance.errorsKey, ScanStatus.STOPPED_BY_USER)
                })
            } catch (e: Exception) {
                resetScanUi()
            }
        }
        // The navigation argument can start the scan as soon as the screen opens.
        if (args.shouldStart()) {
            checkPermissionsAndScan()
        }
        viewModel.appScanLive.observe(viewLifecycleOwner) { handleScanError(it) }
        // The observed values are cast to the OnceValue payload types that the two state handlers
        // destructure.
        viewModel.scanStatusLive.observe(viewLifecycleOwner) { handleAppScanState(it as OnceValue<Triple<Int, List<ScanResult>, ScanPhase>>) }
        viewModel.currentFileLive.observe(viewLifecycleOwner) { showCurrentFile(it) }
        viewModel.dirScanLive.observe(viewLifecycleOwner) { handleDirScanState(it as OnceValue<Pair<List<ScanResult>, ScanPhase>>) }
    }

    /**
     * binding is inflated before isScanning is assigned, because its observer reads binding. The
     * posted reset zeroes the gauge on a later turn of the looper.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        resultPending = false
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_apps, container, false)
        isScanning = false
        Handler().post {
            binding.arcProgress.progress = 0.0F
        }
        (activity as? MainActivity)?.setScanListener(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Grant results are forwarded to the requester, which holds the pending scan callback.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionRequester.onRequestPermissionsResult(requireContext(), requestCode, grantResults)
    }

    /**
     * Shows at most one deferred result per resume, since the flag is cleared before the call.
     */
    override fun onResume() {
        super.onResume()
        paused = false
        if (resultPending) {
            resultPending = false
            showResultScreen()
        }
    }

    companion object {
        /**
         * Falls back to the package name when the label lookup throws.
         */
        fun appLabel(appInfo: ApplicationInfo): String {
            return try {
                val pm = BaseApp.component.getApplication().packageManager
                pm.getApplicationLabel(appInfo).toString()
            } catch (e: Exception) {
                appInfo.packageName
            }
        }

        /**
         * Any failure while listing packages is swallowed, leaving an empty list. Because the
         * installedApps field calls this, BaseApp.component must be usable when the fragment is
         * constructed.
         */
        fun loadInstalledApps(): MutableList<ApplicationInfo> {
            val packages = mutableListOf<ApplicationInfo>()
            try {
                packages.addAll(ScanUtils.getInstalledPackages(BaseApp.component.getApplication(), PackageManager.GET_META_DATA))
            } catch (e: Exception) {
            }
            val ownPackageName = BaseApp.component.getApplication().packageName
            val filtered = packages.filter { !AppInfoUtils.isSystemApp(it) && it.packageName != ownPackageName }
            return filtered.toMutableList()
        }
    }
}
