/*
 * A JUnit rule that statically mocks android.util.Base64 for each test, so that encode, decode and
 * encodeToString answer through java.util.Base64 instead. The mock is set up in starting and
 * removed in finished, so it lasts for exactly one test.
 */
package com.rensatec.cells.core.testing.rule

import android.util.Base64
import io.mockk.every
import io.mockk.mockkStatic
import io.mockk.slot
import io.mockk.unmockkStatic
import org.junit.rules.TestWatcher
import org.junit.runner.Description

class Base64BypassingRule : TestWatcher() {

    override fun starting(description: Description?) {
        super.starting(description)

        mockkStatic(Base64::class)
        encodeToString()
        decode()
        encode()
    }

    private fun decode() {

        val str = slot<String>()

        // Each stub captures the input into a slot and answers with the JVM codec; the flags
        // argument is matched by any() and not used.
        every { Base64.decode(capture(str), any()) } answers {
            java.util.Base64.getDecoder().decode(str.captured)
        }
    }

    private fun encode() {

        val bytes = slot<ByteArray>()

        every { Base64.encode(capture(bytes), any()) } answers {
            java.util.Base64.getEncoder().encode(bytes.captured)
        }
    }

    private fun encodeToString() {

        val bytes = slot<ByteArray>()

        every { Base64.encodeToString(capture(bytes), any()) } answers {
            java.util.Base64.getEncoder().encodeToString(bytes.captured)
        }
    }

    override fun finished(description: Description?) {
        super.finished(description)

        unmockkStatic(Base64::class)
    }
}
