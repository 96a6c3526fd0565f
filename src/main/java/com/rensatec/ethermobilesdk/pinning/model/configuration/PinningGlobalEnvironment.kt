/*
 * Declares the single environment that a pinning catalog can apply to.
 */
package com.rensatec.ethermobilesdk.pinning.model.configuration

/**
 * The environment a pinning catalog applies to.
 */
enum class PinningGlobalEnvironment {
    WORK
}
