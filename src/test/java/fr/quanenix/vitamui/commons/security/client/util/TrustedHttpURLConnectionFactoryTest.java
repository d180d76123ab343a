/*
 * Checks that TrustedHttpURLConnectionFactory configures the connection it is given and returns
 * that same object: HTTPS connections get the supplied socket factory and hostname verifier, plain
 * HTTP connections come back untouched, and a null verifier leaves the connection's own verifier
 * in place.
 */
package fr.quanenix.vitamui.commons.security.client.util;

import static org.junit.Assert.assertSame;

import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;

public class TrustedHttpURLConnectionFactoryTest {

    @Test
    public void httpsUsesGivenFactoryAndVerifier() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        // Initialising with nulls selects the default key managers, trust managers and random
        // source; getSocketFactory would throw on an uninitialised context.
        context.init(null, null, null);
        SSLSocketFactory socketFactory = context.getSocketFactory();
        HostnameVerifier verifier = (host, session) -> true;
        // openConnection does not connect, so no server is needed on localhost.
        URLConnection connection = new URL("https://localhost/").openConnection();
        HttpsURLConnection built = (HttpsURLConnection) new TrustedHttpURLConnectionFactory(verifier, socketFactory)
                .buildHttpURLConnection(connection);
        // Identity, not equality, shows the factory configures in place rather than wrapping.
        assertSame(connection, built);
        assertSame(socketFactory, built.getSSLSocketFactory());
        assertSame(verifier, built.getHostnameVerifier());
    }

    @Test
    public void httpPassesThroughAndNullVerifierKeepsOwn() throws Exception {
        TrustedHttpURLConnectionFactory factory = new TrustedHttpURLConnectionFactory(null,
                HttpsURLConnection.getDefaultSSLSocketFactory());
        URLConnection http = new URL("http://localhost/").openConnection();
        assertSame(http, factory.buildHttpURLConnection(http));
        HttpsURLConnection https = (HttpsURLConnection) new URL("https://localhost/").openConnection();
        HostnameVerifier own = https.getHostnameVerifier();
        factory.buildHttpURLConnection(https);
        // A null verifier must not overwrite the existing one.
        assertSame(own, https.getHostnameVerifier());
    }
}
