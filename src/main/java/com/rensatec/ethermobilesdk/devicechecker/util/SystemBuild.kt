package com.rensatec.ethermobilesdk.devicechecker.util

import android.os.Build

/**
 * The build properties the checks read.
 */
internal object SystemBuild {
    /** Comma-separated build tags, such as "release-keys" or "test-keys". */
    val tags: String?
        get() = Build.TAGS
}
