package com.rensatec.component.ic.soap.adapter

import com.rensatec.cells.component.kit.common.ReactiveComponent
import com.rensatec.network.NetworkWorker

/**
 * The SOAP Adapter component provides a network interceptor that will transform any call to convert from JSON to XML and back to JSON
 *
 * The network interceptor is attached to the NetworkWorker once the properties are bound. The public method [setHosts]
 * sets up the requirements to apply the correction to any request or response
 */
class SoapAdapterComponent(
    private val id: String = "",
    private val networkWorker: NetworkWorker
) : ReactiveComponent() {

    /**
     * With no hosts, every request and response passes through unchanged.
     */
    private var options: SoapAdapterOptions = SoapAdapterOptions(emptyList())

    init {
        SoapAdapterComponentDynamicPropertyBinder.bind(this)
    }

    /**
     *  Sets the configuration to apply for each host.
     *
     *  @param hosts to limit when the request/response should be modified; each entry holds a "host" and a "contentTypeWhitelist"
     *  @see HostConfig
     */
    @Suppress("UNCHECKED_CAST")
    fun setHosts(hosts: List<Map<String, Any>>) {
        // This replaces options instead of changing it, so an interceptor already added keeps the
        // list it was built with.
        this.options = SoapAdapterOptions(hosts.map {
            // A missing or non-String "host" fails here. List elements are not type-checked until
            // they are used.
            HostConfig(it["host"] as String, it["contentTypeWhitelist"] as List<String>)
        })
    }

    override fun getId(): String = id.ifEmpty { ID }

    @Suppress("UNUSED")
    override fun onPropertiesBound() {
        // Captures the options held at this moment, so setHosts must run before properties are
        // bound.
        networkWorker.addInterceptor(
            SoapTransformerInterceptor(options, SoapTransformer())
        )
    }

    companion object {
        const val ID = "component-ic-soap-adapter"
    }
}
