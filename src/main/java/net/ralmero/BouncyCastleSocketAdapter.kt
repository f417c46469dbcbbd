/*
 * Lets OkHttp's deferred socket adapter drive ALPN on Bouncy Castle JSSE sockets. The factory
 * accepts a socket only when the Bouncy Castle platform is supported and the socket is a
 * BCSSLSocket. The adapter it creates writes the offered protocol names into the socket's
 * parameters and later reads back the negotiated one.
 */
package net.ralmero

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

internal class BouncyCastleSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket) = sslSocket is BCSSLSocket

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The unchecked cast requires a BCSSLSocket. A null or empty negotiated protocol is
        // reported as null.
        val protocol = (sslSocket as BCSSLSocket).applicationProtocol
        return when {
            protocol.isNullOrEmpty() -> null
            else -> protocol
        }
    }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (!matchesSocket(sslSocket)) return
        sslSocket as BCSSLSocket
        val parameters = sslSocket.parameters
        parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        // The edited parameters are set back on the socket so the ALPN list takes effect.
        sslSocket.parameters = parameters
    }

    companion object {

        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BouncyCastleSocketAdapter()
            }
        }
    }
}
