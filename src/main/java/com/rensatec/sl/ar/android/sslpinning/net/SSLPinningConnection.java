/*
 * Reduces a connection to the three values that pin checks read, so any connection type that can
 * give them can be checked.
 */
package com.rensatec.sl.ar.android.sslpinning.net;

import java.net.URL;
import java.security.cert.Certificate;

/**
 * A TLS connection to check: where it goes, the chain the server sent and the cipher suite.
 */
public interface SSLPinningConnection {

    URL getURL();

    Certificate[] getServerCertificates();

    String getCipherSuite();
}
