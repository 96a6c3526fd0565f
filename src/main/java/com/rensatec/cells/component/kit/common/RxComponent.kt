package com.rensatec.cells.component.kit.common

/**
 * The name the UI components give the component base: the one class [ReactiveComponent].
 */
typealias RxComponent = ReactiveComponent
