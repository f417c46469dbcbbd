/*
 * Tests the record of failed routes and how RouteException keeps its errors. A route marked as
 * failed is reported until it is removed. A RouteException keeps its first connect error as its
 * cause and attaches the later ones to it.
 */
package app.network

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import javax.net.SocketFactory
import okhttp3.Address
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Dns
import okhttp3.Protocol
import okhttp3.Route
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RouteDatabaseTest {
    @Test fun recordsAnswersAndForgetsFailedRoute() {
        // A cleartext HTTP/1.1 address for localhost port 80 using the system DNS and proxy
        // selector. The three nulls after the socket factory are the TLS settings, and the one
        // after the authenticator is the proxy.
        val address = Address("localhost", 80, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null,
            Authenticator.NONE, null, listOf(Protocol.HTTP_1_1), listOf(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault())
        val route = Route(address, Proxy.NO_PROXY, InetSocketAddress(InetAddress.getLoopbackAddress(), 80))
        val db = RouteDatabase()
        // Adding the route marks it as failed, and removing it clears the mark; the test checks
        // both.
        db.addFailedRoute(route)
        assertTrue(db.containsFailedRoute(route))
        db.removeFailedRoute(route)
        assertFalse(db.containsFailedRoute(route))
    }

    @Test fun routeExceptionKeepsFirstAndLatest() {
        val (first, second, third) = listOf(IOException("1"), IOException("2"), IOException("3"))
        val e = RouteException(first)
        e.addConnectException(second)
        e.addConnectException(third)
        assertSame(first, e.firstConnectException)
        assertSame(first, e.cause)
        assertSame(third, e.lastConnectException)
        // The later errors are added as suppressed exceptions of the first, in the order given. So
        // the first error keeps the whole history, while lastConnectException tracks only the
        // newest.
        assertArrayEquals(arrayOf(second, third), first.suppressed)
    }
}
