/*
 * Connections come from the CAS client, and only HTTPS ones are changed, taking the stored socket
 * factory and optional verifier. Plain HTTP connections pass through unchanged.
 */
package fr.quanenix.vitamui.commons.security.client.util;

import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.jasig.cas.client.ssl.HttpURLConnectionFactory;

/**
 * Builds HTTPS connections that use the given SSL socket factory and, when one
 * is provided, the given hostname verifier.
 */
public class TrustedHttpURLConnectionFactory implements HttpURLConnectionFactory {

    private final HostnameVerifier verifier;

    private final SSLSocketFactory sslSocketFactory;

    public TrustedHttpURLConnectionFactory(final HostnameVerifier verifier, final SSLSocketFactory sslSocketFactory) {
        this.verifier = verifier;
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public HttpURLConnection buildHttpURLConnection(final URLConnection url) {
        if (url instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url;
            httpsURLConnection.setSSLSocketFactory(sslSocketFactory);
            // A null verifier leaves the connection's existing hostname verifier in place.
            if (verifier != null) {
                httpsURLConnection.setHostnameVerifier(verifier);
            }
        }
        // Callers must pass an HttpURLConnection. Any other URLConnection type, such as one for a
        // file URL, makes this cast throw ClassCastException.
        return (HttpURLConnection) url;
    }

}
