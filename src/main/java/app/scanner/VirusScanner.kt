/*
 * Scans for threats in three ways: a local check of a directory tree, and server scans of
 * installed apps or of a list of files. scanDirectory runs two local checks at the same time, then
 * walks the tree reporting each file, then reports the combined matches. scanInstalledApps and
 * scanFiles build a callbackFlow with scanFlow. The flow sends every target's requests over one
 * WebSocket and emits each binary reply, which parseResult turns into a ScanResult. Every listener
 * callback goes through runOnMain, and each scan call replaces the shared job scope, so stop()
 * cancels only the latest scan.
 */
package app.scanner

import android.content.Context
import android.content.pm.PackageManager
import com.zendavan.R
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import proto.AppScanResponse
import proto.FileScanResponse

class VirusScanner constructor(private val context: Context) {
    /**
     * Holds the scope of the most recent scan; each scan method overwrites it, and ScanFlowFailure
     * reads it to decide whether to report.
     */
    private var job: CoroutineScope? = null
    private val connectTimeout = 30L
    private val readTimeout = 30L
    /**
     * App scans use scanUrl and file-list scans use scanDirUrl; both are built once at
     * construction, with the value from getApiKey in the path.
     */
    private val scanUrl = "${context.getString(R.string.scan_server_url)}/scan/${FileScanner.INSTANCE.getApiKey(context)}"
    private val scanDirUrl = "${context.getString(R.string.scan_server_url)}/scandir/${FileScanner.INSTANCE.getApiKey(context)}"

    private val client = OkHttpClient
        .Builder()
        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        .build()

    /**
     * Does nothing when no scan has been started; cancelling the scope cancels every coroutine
     * launched in it.
     */
    fun stop() {
        try {
            job?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scanDirectory(dirName: String, listener: DirScanListener) {
        // SupervisorJob keeps one failed child from cancelling its siblings in this scope.
        job = CoroutineScope(Dispatchers.Default + SupervisorJob())
        job?.launch {
            withContext(coroutineContext) {
                val directory = File(dirName)
                // Both checks run at the same time and are awaited before the directory walk
                // starts.
                val matchesTask = async {
                    collectResults(FileScanner.INSTANCE.findZipFiles(directory)) { file ->
                        FileScanner.INSTANCE.scanPackage(context.getExternalFilesDir(null), file.absolutePath, "Eicar")
                    }.flatten().map { ScanResult(FileTarget(it.first), "Eicar", 8) }
                }
                val eicarTask = async {
                    // Keeps only the pairs whose ScanUtils.isEicarFile check returned true.
                    collectResults(FileScanner.INSTANCE.findSmallFiles(directory, 69)) { item ->
                        Pair(item.absolutePath, ScanUtils.isEicarFile(item.absolutePath))
                    }.filter { it.second }.map { ScanResult(FileTarget(it.first), "Eicar", 8) }
                }
                val matches = matchesTask.await()
                val eicarFiles = eicarTask.await()

                // Walks the directory and reports every file found on the main thread.
                job?.async {
                    FileScanner.INSTANCE.findFiles(directory) { file ->
                        runBlocking(job?.coroutineContext!!) {
                            runOnMain { listener.onFileFound(file as File) }
                        }
                    }
                }?.await()

                // Reached only after the walk has finished.
                runOnMain {
                    listener.onFilesScanned(matches + eicarFiles)
                }
            }
        }
    }

    fun scanInstalledApps(listener: ScanListener) {
        // The empty handler swallows uncaught exceptions from this scan's coroutines.
        job = CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
        job?.launch {
            withContext(coroutineContext) {
                // Leaves out system apps and this app itself.
                val installedApps = ScanUtils.getInstalledPackages(context, PackageManager.GET_META_DATA).filter { !AppInfoUtils.isSystemApp(it) && it.packageName != context.packageName }
                val results = ConcurrentLinkedQueue<ScanResult>()
                val targetList = installedApps.map { AppTarget(it.packageName, it.sourceDir) }
                // Passing ScanFlowFailure means a socket failure ends the flow normally and
                // reaches the listener through that handler, not as an exception in collect.
                val resultFlow = scanFlow(scanUrl, targetList, ScanFlowFailure(listener))
                    .onStart { runOnMain { listener.onFilesFound(installedApps.map { AppTarget(it.packageName, it.sourceDir) }) } }
                    .onCompletion {
                        runOnMain {
                            // Final results go out only if every app got a reply; for example, 5
                            // apps and 4 replies before the socket closed gives no onFilesScanned
                            // call.
                            if (installedApps.size == results.size) {
                                listener.onFilesScanned(results.toList())
                            }
                        }
                    }
                try {
                    resultFlow.collect {
                        val result = parseResult<AppTarget>(it)
                        results.add(result)
                        runOnMain { listener.onScanProgress(results.size, installedApps.size, result) }
                    }
                } catch (e: Exception) {
                    // A cancellation caused by stop() is not reported as an error.
                    if (e !is CancellationException) {
                        runOnMain { listener.onScanError(0, ScanException()) }
                    }
                }
            }
        }?.invokeOnCompletion { if (it is CancellationException) listener.onScanFinished() }
    }

    fun scanFiles(files: List<File>, listener: DirScanListener) {
        job = CoroutineScope(Dispatchers.Default + SupervisorJob())
        job?.launch {
            withContext(coroutineContext) {
                val results = ConcurrentLinkedQueue<ScanResult>()
                // With no targets, the reply counter can never reach the target count, so the flow
                // would stay open until the socket closed; the method returns early.
                if (files.isEmpty()) {
                    runOnMain { listener.onFilesScanned(emptyList<ScanResult>()) }
                    return@withContext
                }
                // No failure handler is passed, so a socket failure ends the flow with that
                // throwable, and the catch below reports it.
                val resultFlow = scanFlow(scanDirUrl, files.map { FileTarget(it.absolutePath) })
                    .onStart { runOnMain { listener.onScanStarted(files.map { FileTarget(it.absolutePath) }) } }
                    .onCompletion {
                        runOnMain {
                            if (files.size == results.size) {
                                // Only results with score 8 are passed on.
                                listener.onFilesScanned(results.toList().filter { it.score == 8 })
                            }
                        }
                    }
                try {
                    resultFlow.collect { results.add(parseResult<FileTarget>(it)) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    runOnMain { listener.onScanError(0, "collector ex: ${e.message}") }
                }
            }
        }
    }

    private suspend fun scanFlow(
        path: String,
        targets: List<ScanTarget>,
        onFailure: (() -> Unit)? = null
    ): Flow<ByteString> {
        return callbackFlow {
            // Shared with ScanSocketListener, which counts received replies against targets.size.
            val results = AtomicInteger(0)
            val request = Request.Builder().url(path).build()
            val socket = client.newWebSocket(
                request,
                ScanSocketListener(
                    scope = this,
                    onFailure = onFailure,
                    counter = results,
                    targets = targets
                )
            )
            // Each target is sent from its own coroutine, so requests for different targets can go
            // out in any order.
            for (target in targets) {
                launch {
                    // Skips sending once the flow has been closed or cancelled.
                    ensureActive()
                    sendScanRequest(socket, target)
                }
            }
            // Suspends until the channel is closed or the collector stops, then closes the socket
            // with the normal-closure code 1000.
            awaitClose {
                socket.close(1000, "")
            }
        }
    }

    private fun sendScanRequest(socket: WebSocket, target: ScanTarget) {
        // For apps the lookup uses the package's source directory; other targets use their name.
        val base = when (target) {
            is AppTarget -> target.sourceDir
            else -> target.name
        }
        // One request is sent for each entry listClassPath returns, so a single target may produce
        // several requests.
        FileScanner.INSTANCE.listClassPath(context.getExternalFilesDir(null), base).forEach {
            val request = when (target) {
                is AppTarget -> ScanRequests.forApp(target, it)
                is FileTarget -> ScanRequests.forFile(target, it)
                else -> null
            }
            try {
                // A target that is neither AppTarget nor FileTarget yields a null request; the
                // exception that follows is caught below, and nothing is sent for it.
                socket.send(request!!)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // Decodes a server reply; the message type follows the kind of target scanned.
    private inline fun <reified T : ScanTarget> parseResult(bytes: ByteString): ScanResult {
        val data = bytes.toByteArray()
        // The reified type allows a runtime class check; any T other than AppTarget is decoded as
        // a FileScanResponse.
        return if (T::class == AppTarget::class) {
            AppScanResponse.parseFrom(data).let {
                ScanResult(AppTarget(it.packageName), it.virusName, it.score)
            }
        } else {
            FileScanResponse.parseFrom(data).let {
                ScanResult(FileTarget(it.path), it.virusName, it.score)
            }
        }
    }

    /**
     * Converts each item in its own coroutine on Dispatchers.Default, so the returned list may not
     * follow the input order.
     */
    private suspend fun <T, R : Any> collectResults(
        list: List<T>,
        convert: (T) -> R
    ) = coroutineScope {
        val results = ConcurrentLinkedQueue<R>()
        // join waits for the outer launch, which completes only after all its child conversions
        // finish.
        launch { list.forEach { launch(Dispatchers.Default) { results.add(convert(it)) } } }.join()

        return@coroutineScope results.toList()
    }


    /**
     * Prints exceptions thrown by the listener, so a faulty callback does not cancel the scan.
     */
    private suspend fun runOnMain(block: () -> Unit) = withContext(Dispatchers.Main) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the socket's callback thread and reports only while the scan's scope is active, so
     * failures after stop() stay silent; it sends NetworkError when no network is available,
     * otherwise ScanException.
     */
    private inner class ScanFlowFailure(private val listener: ScanListener) : () -> Unit {
        override fun invoke() {
            if (job?.isActive == true) {
                val error: ScanError = if (!ScanUtils.isNetworkAvailable(context)) {
                    NetworkError()
                } else {
                    ScanException()
                }
                listener.onScanError(0, error)
            }
        }
    }

    private class ScanSocketListener(
        private val scope: ProducerScope<ByteString>,
        private val onFailure: (() -> Unit)?,
        private val counter: AtomicInteger,
        private val targets: List<ScanTarget>
    ) : WebSocketListener() {
        /**
         * The server starting to close ends the flow normally.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            scope.close()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // Without a failure handler the flow ends with the failure, so its collector reports it.
            scope.close(if (onFailure == null) t else null)
            // Called after the channel is closed, so the listener hears about the failure once the
            // flow has ended.
            onFailure?.invoke()
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Stops handling the message if the producer scope has already been cancelled.
            scope.ensureActive()
            // trySendBlocking blocks the socket's reader thread until the channel accepts the
            // reply, so a slow collector slows down socket reads.
            scope.trySendBlocking(bytes).onSuccess {
                // Ends the flow once as many replies as targets have arrived.
                if (counter.incrementAndGet() == targets.size) {
                    scope.close()
                }
            }
        }
    }
}
