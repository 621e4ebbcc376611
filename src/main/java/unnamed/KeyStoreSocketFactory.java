/*
 * Builds Apache HttpClient TLS sockets whose server certificates are checked against a given
 * KeyStore. The constructor passes the store to the superclass and also initialises its own TLS
 * SSLContext with trust managers of the platform's default algorithm; both createSocket overrides
 * draw sockets from that context. Layered sockets get the superclass's hostname verifier applied
 * before they are returned.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 以指定的 KeyStore 作为信任库创建 SSL 连接的 SocketFactory。
 */
class KeyStoreSocketFactory extends SSLSocketFactory {

    /**
     * Created after super(truststore) returns but before the constructor body, so it cannot
     * produce sockets until the init call below has run.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public KeyStoreSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
        KeyManagementException, KeyStoreException, UnrecoverableKeyException {

        super(truststore);

        TrustManager[] tManagers = createTrustManagers(truststore);
        // No key managers and the default SecureRandom are supplied, so the client presents no
        // certificate and trust comes only from the given store.
        sslContext.init(null, tManagers, null);
    }

    private TrustManager[] createTrustManagers(KeyStore store)
        throws NoSuchAlgorithmException, KeyStoreException {

        // Rejects null explicitly rather than letting TrustManagerFactory.init(null) fall back to
        // the platform's default trust source.
        if (store == null) {
            throw new IllegalArgumentException("Keystore may not be null");
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        factory.init(store);
        return factory.getTrustManagers();

    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws IOException on a host name mismatch, so such a socket is not returned to
        // the caller.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the same context; no host name check is made at this
        // point.
        return sslContext.getSocketFactory().createSocket();
    }

}
