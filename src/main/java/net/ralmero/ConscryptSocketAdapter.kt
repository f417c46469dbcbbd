/*
 * Lets OkHttp's deferred socket adapter configure Conscrypt sockets. The factory accepts a socket
 * only when the Conscrypt platform is supported and Conscrypt recognises the socket. The adapter
 * it then creates turns on session tickets, offers ALPN protocol names and reads back the
 * negotiated protocol.
 */
package net.ralmero

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

internal class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Non-Conscrypt sockets yield null without calling into Conscrypt.
        return if (!matchesSocket(sslSocket)) null else Conscrypt.getApplicationProtocol(sslSocket)
    }

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (!matchesSocket(sslSocket)) return
        // enable session tickets
        Conscrypt.setUseSessionTickets(sslSocket, true)

        // Converts OkHttp's Protocol list into the protocol name strings offered during the
        // handshake.
        val applicationLayerProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        Conscrypt.setApplicationProtocols(sslSocket, applicationLayerProtocols)
    }

    companion object {
        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }
}
