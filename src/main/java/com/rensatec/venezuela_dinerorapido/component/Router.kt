package com.rensatec.venezuela_dinerorapido.component

/**
 * The app's navigation component, registered as "router"; no reaction runs inside it yet.
 */
class Router
