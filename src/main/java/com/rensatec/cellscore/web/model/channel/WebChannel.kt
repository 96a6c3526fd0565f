/*
 * Pairs a channel name with a Bundle-to-value mapper, built with Builder; reactTo uses the name
 * for the key and toNativeObject to turn each payload into the value reactions get.
 */
package com.rensatec.cellscore.web.model.channel

import android.os.Bundle

/**
 * A named channel the page sends messages on (`{"channel": name, "payload": {...}}`). The payload
 * object reaches native code as a Bundle, which [Builder.toNativeObject] turns into the value the
 * channel's reactions get.
 */
class WebChannel<T> private constructor(
    val name: String,
    private val toNative: (Bundle) -> T?
) {

    internal fun toNativeObject(payload: Bundle): T? = toNative(payload)

    class Builder<T>(private val name: String) {

        // Without a toNativeObject call, the channel maps every payload to null.
        private var toNative: (Bundle) -> T? = { null }

        fun toNativeObject(mapper: (Bundle) -> T?): Builder<T> = apply { toNative = mapper }

        fun create(): WebChannel<T> = WebChannel(name, toNative)
    }
}
