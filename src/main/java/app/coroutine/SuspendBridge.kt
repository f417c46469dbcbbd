package app.coroutine

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.runBlocking

public fun <E> SendChannel<E>.runSuspend(element: E): ChannelResult<Unit> {
    // Fast path: returns without blocking when the channel accepts immediately.
    trySend(element).onSuccess { return ChannelResult.success(Unit) }
    // Could not be offered right away: block the thread until the element is sent or sending fails.
    return runBlocking {
        // A send failure becomes closed instead of throwing.
        val sent = runCatching { send(element) }
        if (sent.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed(sent.exceptionOrNull())
    }
}
