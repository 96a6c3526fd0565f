package com.rensatec.ethermobilesdk.devicechecker.util

import java.io.File

/**
 * A path on the device's file system, as the checks look at it.
 */
internal class EtherFile(path: String) : File(path)
