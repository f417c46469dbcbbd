/*
 * OkHttp platform for Android 10 and later that delegates TLS socket work to the first socket
 * adapter recognising the socket. The adapter list is fixed in the constructor from a
 * preference-ordered set of candidates, filtered to the ones that report support. Certificate
 * chain cleaning uses Android's own cleaner when available and falls back to the base platform's.
 * Cleartext permission is answered by the system network security policy.
 * Companion.buildIfSupported is the entry point and returns null when the runtime check fails.
 */
package tls;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import kotlin.collections.CollectionsKt;
import net.ralmero.BouncyCastleSocketAdapter;
import net.ralmero.ConscryptSocketAdapter;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidPlatform extends Platform {

    public static final Companion Companion = new Companion();
    /**
     * Evaluated once at class load: true only on Android at API level 29 (Q) or above.
     */
    private static final boolean SUPPORTED = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Supported adapters in preference order; each lookup below takes the first one matching a
     * socket.
     */
    private final List providers;

    public AndroidPlatform() {
        // buildIfSupported may return null, and listOfNotNull drops it; the three deferred
        // adapters are always candidates and are kept only if isSupported says so below.
        List candidates = CollectionsKt.listOfNotNull(new SocketAdapter[]{Android10SocketAdapter.Companion.buildIfSupported(),
                new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()),
                new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()),
                new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory())});
        ArrayList supported = new ArrayList();
        for (Object next : candidates) {
            if (((SocketAdapter) next).isSupported()) {
                supported.add(next);
            }
        }
        providers = supported;
    }

    @Override
    // tls.Platform
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        Intrinsics.checkNotNullParameter(x509TrustManager, "trustManager");
        // A null result means the Android cleaner is unavailable for this trust manager, so the
        // base implementation is used instead.
        CertificateChainCleaner certificateChainCleaner = AndroidCertificateChainCleaner.Companion.buildIfSupported(x509TrustManager);
        if (certificateChainCleaner == null) {
            return super.buildCertificateChainCleaner(x509TrustManager);
        }
        return certificateChainCleaner;
    }

    @Override
    // tls.Platform
    public void configureTlsExtensions(SSLSocket sSLSocket, String hostname, List list) {
        SocketAdapter next;
        Intrinsics.checkNotNullParameter(sSLSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(list, "protocols");
        // Finds the first adapter, in list order, whose matchesSocket accepts this socket; if none
        // does, no extensions are configured and the call does nothing.
        Iterator it = providers.iterator();
        while (true) {
            if (it.hasNext()) {
                next = (SocketAdapter) it.next();
                if (next.matchesSocket(sSLSocket)) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        if (!(next == null)) {
            next.configureTlsExtensions(sSLSocket, hostname, list);
        }
    }

    @Override
    // tls.Platform
    public String getSelectedProtocol(SSLSocket sSLSocket) {
        String protocol;
        Intrinsics.checkNotNullParameter(sSLSocket, "sslSocket");
        // Same first-match search as configureTlsExtensions; with no matching adapter the selected
        // protocol is reported as null.
        Iterator it = providers.iterator();
        Object match;
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((SocketAdapter) next).matchesSocket(sSLSocket)) {
                    match = next;
                    break;
                }
            } else {
                match = null;
                break;
            }
        }
        final SocketAdapter socketAdapter = (SocketAdapter) match;
        if (socketAdapter != null) {
            protocol = socketAdapter.getSelectedProtocol(sSLSocket);
        } else {
            protocol = null;
        }
        return protocol;
    }

    @Override
    // tls.Platform
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // Defers to the platform's network security configuration for this host.
        NetworkSecurityPolicy instance = NetworkSecurityPolicy.getInstance();
        return instance.isCleartextTrafficPermitted(hostname);
    }

    // tls.AndroidPlatform
    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns a new AndroidPlatform each time support holds, otherwise null, so callers must
         * handle the null case.
         */
        public Platform buildIfSupported() {
            if (isAndroidSupported()) {
                return new AndroidPlatform();
            }
            return null;
        }

        public boolean isAndroidSupported() {
            return AndroidPlatform.isSupported();
        }

    }

    public static final boolean isSupported() {
        return SUPPORTED;
    }
}
