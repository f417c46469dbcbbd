package app.scan

import a4.h_2
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appinfo.AppInfoReader
import app.appinfo.ProgressTask
import app.cleaner.DelayedScan
import app.cleaner.OnceValue
import app.cleaner.ScanError
import app.cleaner.ScanPhase
import app.cleaner.ScanQueue
import app.cleaner.ScanStage
import app.cleaner.TaskGate
import app.engine.AppScanListener
import app.engine.DirScanListener
import app.scanner.NetworkError
import app.scanner.ScanException
import app.scanner.ScanFailure
import com.zendavan.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.Delayed

class ScanViewModel : ViewModel() {

    private val scanEngine = BaseApp.component().fileScanner()
    /**
     * Each value is wrapped in OnceValue, and every update is posted with postValue because the
     * listeners and IO coroutines run off the main thread.
     */
    private val _scanStatusLive = MutableLiveData<OnceValue<Triple<Int, List<*>, ScanPhase>>>()
    private val _dirScanLive = MutableLiveData<OnceValue<Pair<List<*>, ScanPhase>>>()
    private val _currentFileLive = MutableLiveData<String>()
    private val _appScanLive = MutableLiveData<OnceValue<ScanError>>()

    val eventChannel = ScanQueue<DelayedScan>()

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
        // Stops queued progress delivery so nothing is posted once the ViewModel is gone.
        eventChannel.stop()
    }

    fun startAppScan() {
        scanEngine.scanApps(object : AppScanListener {
            override fun onProgress(ratio: Int, total: Int, scanned: List<*>) {
                // Example: ratio 30 of total 120 gives 25.
                val percentage = (ratio * 100) / total
                eventChannel.enqueue(DelayedScan(Pair(percentage, scanned), ScanPhase.APPS_IN_PROGRESS))
            }

            override fun onResult(scanned: List<*>) {
                ScanStage.lookup()[0].updateStage(scanned.size)

                // When ratio never exceeds total, onProgress yields 0..100, so 101 lies outside
                // that range and marks the final result.
                val delayInorder = DelayedScan(Pair(101, scanned), ScanPhase.APPS_RESULT)

                eventChannel.enqueue(delayInorder)
            }

            override fun onError(e: ScanFailure) {
                // Only these two failure types reach observers; any other ScanFailure posts
                // nothing.
                if (e is NetworkError)
                    _appScanLive.postValue(OnceValue(ScanError.ERROR_INTERNET))
                else if (e is ScanException)
                    _appScanLive.postValue(OnceValue(ScanError.ERROR_COMMON))
            }

            override fun onStopped() {
                Log.d("@@@", "!!! ON STOP SCAN !!!")
            }

            // A random 1..3 shows non-zero progress before the first queued update is due.
            override fun onStarted() {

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
                    // The casts hold because onProgress and onResult always enqueue a Pair of Int
                    // and List.
                    override fun onTaskReady(delayed: Delayed) = dispatchUpdate(delayed as DelayedScan)
                    fun dispatchUpdate(stat: DelayedScan) {
                        val (first, second) = stat.source
                        _scanStatusLive.postValue(OnceValue(Triple(first as Int, (second as List<*>), stat.scanStatus)))
                    }
                })
            }
        })
    }

    fun startFileScan() {

        val rootFile = Environment.getExternalStorageDirectory()


        // Shows one file name every 100 ms as a display ticker. The isActive check stops further
        // posts once a directory callback cancels the job.
        val deffered = viewModelScope.launch(Dispatchers.IO) {
            h_2.b(rootFile)
                .forEach {
                    if (isActive) {
                        val filename = "${it.parentFile?.name}/${it.name}"
                        _currentFileLive.postValue(shortenPath(filename))
                        delay(100)
                    }
                }
        }

        // A separate walk of the same tree supplies the total count for the stage.
        val countAwaiter = viewModelScope.async(Dispatchers.IO) {
            h_2.b(rootFile).count()
        }

        // Runs only below Android R. Any failure to read app info is ignored, so the scan carries
        // on without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val threshold = SizeThresholdTask()
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val info = AppInfoReader.read(BaseApp.component().context)
                    threshold.execute(info)
                } catch (e: Exception) {
                }
            }
        }

        scanEngine.scanDirectory(Environment.getExternalStorageDirectory().absolutePath, object : DirScanListener {
            override fun onDirResult(files: List<*>) {
                viewModelScope.launch {
                    // The file-name ticker stops before the stage is updated. The count is awaited
                    // so the stage holds the total before the result is posted.
                    if (deffered.isCancelled.not())
                        deffered.cancel()
                    ScanStage.lookup()[1].updateStage(countAwaiter.await())
                    _dirScanLive.postValue(OnceValue(Pair(files, ScanPhase.DIR_RESULT)))
                }
            }

            override fun onDirProgress(files: List<*>) {
                _dirScanLive.postValue(OnceValue(Pair(files, ScanPhase.DIR_IN_PROGRESS)))
            }

            override fun onDirCount(total: Int) {
                viewModelScope.launch {
                    // Once the total count is known, the file-name ticker is no longer shown.
                    deffered.cancel()
                }
            }
        })
    }


    fun stopScans() {
        eventChannel.stop()
        scanEngine.stop()
    }

    companion object {
        fun shortenPath(fileName: String): String {
            var fileFixed = fileName
            val lenght = fileName.length
            if (lenght > 18) {
                // Example: a 30-character path becomes its first 11 characters, "...", and its
                // last 9, for 23 in all.
                fileFixed = fileName.substring(0, 11) + "..." + fileName.substring(fileName.length - 9, fileName.length)
            }
            return fileFixed
        }
    }

    class SizeThresholdTask : ProgressTask() {
        override fun onProgress(d: Double?) {
            val ratio = ScanStage.ratio
            // d must be non-null. The first value above ScanStage.ratio is recorded on stage 3
            // before finish() is called.
            if (ratio < d!!) {
                ScanStage.lookup()[3].updateSize(d)
                finish()
            }
        }
    }
}
