/*
 * Wraps the host configurations the interceptor checks each URL against.
 */
package com.rensatec.component.ic.soap.adapter

internal data class SoapAdapterOptions(
    val hosts: List<HostConfig>
)
