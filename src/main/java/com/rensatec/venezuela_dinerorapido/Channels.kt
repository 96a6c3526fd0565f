/*
 * Declares the named channels shared between the web layer and native code, each created once when
 * the object is first used. Most channels drop their payload and map it to null, so only the
 * arrival of the message matters. The two set-local-storage channels instead pass the payload's
 * "value" entry as a string. The first three are typed to Bundle and the rest to Any.
 */
package com.rensatec.venezuela_dinerorapido

import android.os.Bundle
import com.rensatec.cellscore.web.model.channel.WebChannel

object Channels {
    val hideSplash = WebChannel
        .Builder<Bundle>("hide-splash-channel")
        .toNativeObject { null }
        .create()

    val back = WebChannel
        .Builder<Bundle>("back")
        .toNativeObject { null }
        .create()

    val closeApp = WebChannel
        .Builder<Bundle>("close-app")
        .toNativeObject { null }
        .create()

    val getLocalStorageCompany = WebChannel
        .Builder<Any>("get-local-storage-company")
        .toNativeObject { null }
        .create()

    val getLocalStorageNatural = WebChannel
        .Builder<Any>("get-local-storage-natural")
        .toNativeObject { null }
        .create()

    val scanQR = WebChannel
        .Builder<Any>("scan-qr")
        .toNativeObject { null }
        .create()

    val deleteLocalStorageCompany = WebChannel
        .Builder<Any>("delete-local-storage-company")
        .toNativeObject { null }
        .create()

    val deleteLocalStorageNatural = WebChannel
        .Builder<Any>("delete-local-storage-natural")
        .toNativeObject { null }
        .create()

    /**
     * Carries data: native code receives the "value" entry of the incoming payload. The
     * natural-storage channel below works the same way.
     */
    var setLocalStorageCompany = WebChannel
        .Builder<Any>("set-local-storage-company")
        .toNativeObject { it.getString("value") }
        .create()

    var setLocalStorageNatural = WebChannel
        .Builder<Any>("set-local-storage-natural")
        .toNativeObject { it.getString("value") }
        .create()

    val openScanQR = WebChannel
        .Builder<Any>("open-qr-scan")
        .toNativeObject { null }
        .create()

    val openReadQR = WebChannel
        .Builder<Any>("open-qr-read")
        .toNativeObject { null }
        .create()
}
