/*
 * Runs the platform's ALPN setup on one BouncyCastle socket and one JDK socket under Robolectric,
 * and expects the protocol names h2 and http/1.1 on the BouncyCastle socket alone, with no
 * protocol selected before any handshake.
 */
package tls

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // Robolectric's Conscrypt provider breaks the JDK's own TLS
class AndroidPlatformTest {
    /**
     * Passing null key managers, trust managers and random makes the context use the provider's
     * defaults; the socket is created unconnected, so no handshake ever runs in this test.
     */
    private fun socket(context: SSLContext) = context.apply { init(null, null, null) }.socketFactory.createSocket() as SSLSocket

    @Test fun alpnNamesGoOnlyToTheMatchingSocket() {
        val bc = socket(SSLContext.getInstance("TLS", BouncyCastleJsseProvider()))
        val jdk = socket(SSLContext.getInstance("TLS", "SunJSSE"))
        val platform = AndroidPlatform()
        platform.configureTlsExtensions(bc, "localhost", listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        platform.configureTlsExtensions(jdk, "localhost", listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        assertArrayEquals(arrayOf("h2", "http/1.1"), (bc as BCSSLSocket).parameters.applicationProtocols)
        // The JDK socket must keep an empty protocol list, so the call is expected to leave its
        // parameters unset.
        assertArrayEquals(arrayOf<String>(), jdk.sslParameters.applicationProtocols)
        // nothing negotiated yet: the empty protocol is reported as null
        assertNull(platform.getSelectedProtocol(bc))
    }
}
