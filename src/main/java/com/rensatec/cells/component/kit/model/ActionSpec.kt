package com.rensatec.cells.component.kit.model

/**
 * Names an action a component fires (`Reactor.in(component).doAction(spec).fire(value)`); [T] is the
 * type of the value it carries.
 */
class ActionSpec<T>(val id: String)
