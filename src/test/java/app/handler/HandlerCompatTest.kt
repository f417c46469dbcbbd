/*
 * Under Robolectric, checks that an async handler on the main looper marks its messages
 * asynchronous. It also checks that mainDispatcher runs its block on that looper after the
 * handler's message.
 */
package app.handler

import android.os.Looper
import android.os.Message
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HandlerCompatTest {
    @Test fun mainDispatcherAndAsyncHandlerRunOnMainLooper() {
        val ran = mutableListOf<String>()
        val handler = HandlerCompat.createHandler(Looper.getMainLooper(), async = true)
        val message = Message.obtain(handler) { ran += "handler" }
        handler.sendMessage(message)
        assertTrue(message.isAsynchronous)
        HandlerCompat.mainDispatcher!!.dispatch(EmptyCoroutineContext) { ran += "dispatcher" }
        // idle() runs the tasks queued on the main looper in the order they were posted, so the
        // handler's entry comes first.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("handler", "dispatcher"), ran)
    }
}
