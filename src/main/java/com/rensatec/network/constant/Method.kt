/*
 * HTTP methods a request may use; each decides whether a body goes.
 */
package com.rensatec.network.constant

enum class Method {
    GET,
    POST,
    PUT,
    HEAD,
    PATCH,
    DELETE
}
