package com.rensatec.component.ic.soap.adapter

/**
 * Configures the requirements to apply the component to a host
 * @property host represents the beginning of the URI to be checked in each request. Must be a string supported by [String.startsWith]
 * @property contentTypeWhitelist collection of content types for which the response correction should be applied. Each value is checked using [String.contains], so
 * it only needs to partly contain the type. E.g. if you define as value '/xml', it will check both 'application/xml' and 'text/xml'
 */
data class HostConfig(
    val host: String,
    val contentTypeWhitelist: List<String>
)
