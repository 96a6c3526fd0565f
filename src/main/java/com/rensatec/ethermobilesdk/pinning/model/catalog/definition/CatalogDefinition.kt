/*
 * Lists a catalog's sites by ID and hosts, without their certificates.
 */
package com.rensatec.ethermobilesdk.pinning.model.catalog.definition

data class CatalogDefinition(val sites: List<SiteDefinition>)

data class SiteDefinition(val id: String, val hosts: List<String>)
