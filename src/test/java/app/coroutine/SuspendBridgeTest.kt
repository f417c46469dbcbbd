/*
 * Checks that runSuspend, called from a plain thread, sends into a channel. It succeeds at once
 * while there is room and blocks while the one-slot buffer is full. It completes once a receive
 * frees the slot.
 */
package app.coroutine

import kotlin.concurrent.thread
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SuspendBridgeTest {
    @Test(timeout = 10_000) fun deliversToFullChannelOnceItHasRoomAndReportsClosed() {
        val channel = Channel<Int>(1)
        assertTrue(channel.runSuspend(1).isSuccess)
        var result: ChannelResult<Unit>? = null
        val sender = thread { result = channel.runSuspend(2) }
        // The enum order puts NEW, RUNNABLE and BLOCKED before WAITING, so the loop ends once the
        // sender parks or finishes.
        while (sender.state < Thread.State.WAITING) Thread.sleep(1) // blocked on the full channel
        assertEquals(1, runBlocking { channel.receive() })
        sender.join()
        assertTrue(result!!.isSuccess)
        assertEquals(2, channel.tryReceive().getOrNull())
        channel.close()
        // After close the send reports closed instead of throwing.
        assertTrue(channel.runSuspend(3).isClosed)
    }
}
