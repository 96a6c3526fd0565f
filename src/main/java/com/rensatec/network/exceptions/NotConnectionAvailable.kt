package com.rensatec.network.exceptions

import java.io.IOException

/**
 * The device has no network to send the request on.
 */
class NotConnectionAvailable(message: String = "No network connection available") : IOException(message)
