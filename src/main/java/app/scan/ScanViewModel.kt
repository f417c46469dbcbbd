/*
 * Runs the device scans behind the scan screens: an installed-app scan, an external-storage
 * directory scan and a process-ending boost, each reporting to the UI through LiveData wrapped in
 * OnceValue. App-scan progress is not posted directly. It is queued as DelayedScan items in
 * eventChannel, and a TaskGate listener, set once files are found, posts each item to
 * scanStatusLive when it is due. The directory scan runs two walks of external storage beside the
 * engine: one ticks file names onto currentFileLive until the engine reports, the other counts
 * entries for the stage totals. Counts go into the shared ScanStage.stages, which refresh()
 * resets.
 */
package app.scan

import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import helpers.AppInfoReader
import app.appinfo.ProgressTask
import app.cleaner.AppPrefs
import app.cleaner.DelayedScan
import app.cleaner.NeedleEvent
import app.cleaner.OnceValue
import app.cleaner.ScanError
import app.cleaner.ScanPhase
import app.cleaner.ScanQueue
import app.cleaner.ScanStage
import app.cleaner.ProcessKiller
import app.cleaner.TaskGate
import app.scanner.DirScanListener
import app.scanner.ScanListener
import app.scanner.ScanResult
import app.scanner.ScanError as ScanFailure
import app.scanner.NetworkError
import app.scanner.ScanException
import com.zendavan.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.Delayed
import java.util.concurrent.TimeUnit

class ScanViewModel : ViewModel() {

    private val scanEngine = BaseApp.component.fileScanner
    /**
     * Triple of percentage, items and phase; the final app result carries 101 as its percentage.
     */
    private val _scanStatusLive = MutableLiveData<OnceValue<Triple<Int, List<*>, ScanPhase>>>()
    private val _dirScanLive = MutableLiveData<OnceValue<Pair<List<*>, ScanPhase>>>()
    private val _currentFileLive = MutableLiveData<String>()
    private val _appScanLive = MutableLiveData<OnceValue<ScanError>>()
    private val _needleLive = MutableLiveData<OnceValue<NeedleEvent>>()

    /**
     * Delay queue for app-scan updates, stopped in onCleared and in stopScans.
     */
    val eventChannel = ScanQueue()

    val appScanLive: LiveData<OnceValue<ScanError>>
        get() = _appScanLive
    val currentFileLive: LiveData<String>
        get() = _currentFileLive
    val scanStatusLive: LiveData<OnceValue<Triple<Int, List<*>, ScanPhase>>>
        get() = _scanStatusLive
    val dirScanLive: LiveData<OnceValue<Pair<List<*>, ScanPhase>>>
        get() = _dirScanLive


    override fun onCleared() {
        super.onCleared()
        eventChannel.stop()
    }

    fun startAppScan() {
        scanEngine.scanInstalledApps(object : ScanListener {
            override fun onScanProgress(ratio: Int, total: Int, scanned: ScanResult) {
                // Integer percent, e.g. ratio 3 of total 12 gives 25; a total of 0 throws
                // ArithmeticException.
                val percentage = (ratio * 100) / total
                eventChannel.enqueue(DelayedScan(Pair(percentage, listOf(scanned)), ScanPhase.APPS_IN_PROGRESS))
            }

            override fun onFilesScanned(scanned: List<*>) {
                // Stage 0 takes the app count, and the viruses stage is set, not added to, with
                // the number of items whose status() is 8.
                ScanStage.stages.stages[0].checked = scanned.size
                ScanStage.stages.stages[ScanStage.getVirusesIndex()].detected = scanned.count { (it as ScanResult).status() == 8 }

                // The final list travels through the same queue as the progress updates rather
                // than straight to LiveData.
                val result = DelayedScan(Pair(101, scanned), ScanPhase.APPS_RESULT)

                eventChannel.enqueue(result)
            }

            override fun onScanError(code: Int, e: ScanFailure) {
                // Only NetworkError and ScanException produce an event; any other ScanFailure
                // posts nothing.
                if (e is NetworkError)
                    _appScanLive.postValue(OnceValue(ScanError.ERROR_INTERNET))
                else if (e is ScanException)
                    _appScanLive.postValue(OnceValue(ScanError.ERROR_COMMON))
            }

            override fun onScanFinished() {
                Log.d("@@@", "!!! ON STOP SCAN !!!")
            }

            override fun onFilesFound(targets: List<*>) {

                // post an initial progress value
                _scanStatusLive.postValue(
                    OnceValue(
                        Triple(
                            (1..3).random(),
                            emptyList<Any>(),
                            ScanPhase.APPS_IN_PROGRESS
                        )
                    )
                )



                // deliver queued progress updates as they become due
                eventChannel.setListener(object : TaskGate() {
                    // Installed only once files are found; each ready item is unpacked back into
                    // the Triple the UI observes.
                    override fun onTaskReady(delayed: Delayed) = dispatchUpdate(delayed as DelayedScan)
                    fun dispatchUpdate(stat: DelayedScan) {
                        val (first, second) = stat.source
                        // Unchecked casts: source must be a Pair of Int and List as enqueued
                        // above, otherwise ClassCastException is thrown.
                        _scanStatusLive.postValue(OnceValue(Triple(first as Int, (second as List<*>), stat.scanStatus)))
                    }
                })
            }
        })
    }

    fun startFileScan() {

        val rootFile = Environment.getExternalStorageDirectory()


        // Posts one entry every 100 ms until cancelled; cancellation ends it at the next delay,
        // and isActive skips any entry reached after that.
        val fileNameTicker = viewModelScope.launch(Dispatchers.IO) {
            rootFile.walk()
                .forEach {
                    if (isActive) {
                        // For an entry whose parentFile is null the template yields "null/" before
                        // the name.
                        val filename = "${it.parentFile?.name}/${it.name}"
                        _currentFileLive.postValue(shortenPath(filename))
                        delay(100)
                    }
                }
        }

        // Counts every file and directory under the root, the root included, for stage 1's checked
        // total; it is awaited only when the engine delivers results.
        val countAwaiter = viewModelScope.async(Dispatchers.IO) {
            rootFile.walk().count()
        }

        // Only below Android R does a SizeThresholdTask run on the app info; any exception is
        // swallowed and leaves the junk stage untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val threshold = SizeThresholdTask()
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val info = AppInfoReader.read(BaseApp.component.context)
                    threshold.execute(info)
                } catch (e: Exception) {
                }
            }
        }

        scanEngine.scanDirectory(Environment.getExternalStorageDirectory().absolutePath, object : DirScanListener {
            override fun onFilesScanned(files: List<*>) {
                // The ticker is stopped before results post, and the stage writes wait for the
                // count walk to finish.
                viewModelScope.launch {
                    if (fileNameTicker.isCancelled.not())
                        fileNameTicker.cancel()
                    ScanStage.stages.stages[1].checked = countAwaiter.await()
                    // Adds to the app-scan detections instead of replacing them.
                    ScanStage.stages.stages[ScanStage.getVirusesIndex()].detected += files.count { (it as ScanResult).status() == 8 }
                    _dirScanLive.postValue(OnceValue(Pair(files, ScanPhase.DIR_RESULT)))
                }
            }

            override fun onFileFound(file: File) {
                // Each found file is posted alone; rapid postValue calls before the main thread
                // runs keep only the latest value, so observers can miss files.
                _dirScanLive.postValue(OnceValue(Pair(listOf(file), ScanPhase.DIR_IN_PROGRESS)))
            }

            override fun onScanError(code: Int, message: String?) {}

            override fun onScanStarted(targets: List<*>) {
                viewModelScope.launch {
                    // The ticker only fills the wait before the engine starts; it stops as soon as
                    // targets arrive.
                    fileNameTicker.cancel()
                }
            }
        })
    }


    fun needleEvents(): LiveData<OnceValue<NeedleEvent>> = _needleLive

    /**
     * Ends background processes while the gauge's needle sweeps; a boost within BOOST_INTERVAL of
     * the last one only reports that the device is already optimal.
     */
    fun boost() {
        val context = BaseApp.component.context
        val lastBoost = AppPrefs.instance.getLastBoostTime(context)
        // Example: a last boost 3 minutes ago is inside the 5-minute interval, so only
        // ON_NEEDLE_ALREADY_RUN is posted; a stored value of 0 or less always proceeds.
        if (lastBoost > 0 && System.currentTimeMillis() - lastBoost < BOOST_INTERVAL) {
            // Set with value, not postValue, so boost must be called on the main thread.
            _needleLive.value = OnceValue(NeedleEvent.ON_NEEDLE_ALREADY_RUN)
            return
        }
        viewModelScope.launch {
            _needleLive.value = OnceValue(NeedleEvent.ON_NEEDLE_START)
            // Processes are ended off the main thread first, so the sweep starts only after that
            // call returns.
            withContext(Dispatchers.IO) { ProcessKiller(context).cleanRunningProcesses() }
            for (step in 1..10) {
                // fraction is changed in place on the shared enum constant: steps 1 to 10 give 0.1
                // to 1.0, 50 ms apart, about half a second in all.
                NeedleEvent.ON_NEEDLE_PROGRESS.fraction = step / 10f
                _needleLive.value = OnceValue(NeedleEvent.ON_NEEDLE_PROGRESS)
                delay(50)
            }
            // Saved only after the sweep ends, so a sweep cancelled with the ViewModel does not
            // start the interval.
            AppPrefs.instance.setLastBoostTime(context, System.currentTimeMillis())
            _needleLive.value = OnceValue(NeedleEvent.ON_NEEDLE_COMPLETE)
        }
    }

    fun refresh() {
        // Clears the shared stage counts that both scans write into.
        ScanStage.stages.reset()
    }

    fun stopScans() {
        // The file-name ticker and count walk are not stopped here; they end with viewModelScope.
        eventChannel.stop()
        scanEngine.stop()
    }

    companion object {
        private val BOOST_INTERVAL = TimeUnit.MINUTES.toMillis(5)

        /**
         * Keeps the first 11 and last 9 characters around "...", so any name over 18 characters
         * becomes 23; a 30-character name keeps indices 0 to 10 and 21 to 29.
         */
        fun shortenPath(fileName: String): String {
            var shortened = fileName
            val length = fileName.length
            if (length > 18) {
                shortened = fileName.substring(0, 11) + "..." + fileName.substring(fileName.length - 9, fileName.length)
            }
            return shortened
        }
    }

    class SizeThresholdTask : ProgressTask() {
        override fun onProgress(d: Double?) {
            // The ratio is read again on every progress callback, so a change in ScanStage takes
            // effect at once.
            val ratio = ScanStage.getRatio()
            // d must be non-null. The first value above ScanStage.ratio is recorded on the junk stage
            // before finish() is called.
            if (ratio < d!!) {
                ScanStage.stages.stages[ScanStage.getJunkIndex()].progress = d
                finish()
            }
        }
    }
}
