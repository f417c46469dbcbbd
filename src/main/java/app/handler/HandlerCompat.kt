/*
 * Creates Handlers whose messages are asynchronous, so synchronization barriers such as frame
 * layout do not hold them back. It also exposes a main-thread coroutine dispatcher built on such a
 * handler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerCompat {
    @Volatile private var choreographer: Choreographer? = null
    /**
     * Null if handler creation throws, so callers must handle a missing dispatcher.
     */
    public val mainDispatcher: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper(), async = true).asCoroutineDispatcher()
    }.getOrNull()

    public fun createHandler(looper: Looper, async: Boolean): Handler {
        return when {
            !async -> Handler(looper)
            // From API 28, the static createAsync factory is called reflectively.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            else ->
                try {
                    // Before API 28, the hidden (Looper, Callback, boolean async) constructor is
                    // used.
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(looper, null, true)
                } catch (_: NoSuchMethodException) {
                    // Hidden constructor absent, fall back to the normal handler.
                    Handler(looper)
                }
        }
    }
}
