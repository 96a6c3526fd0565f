package com.rensatec.network.exceptions

import java.io.IOException

/**
 * The secure connection to [url] failed (TLS handshake, host or pinning check); its message is the
 * url.
 */
class SslConnectionException(url: String, cause: Throwable) : IOException(url, cause)
