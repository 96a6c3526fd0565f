/*
 * Constants passed to the ActionLauncher plugin's file-system config in App.
 */
package com.rensatec.venezuela_dinerorapido

const val AUTHORITIES = "com.rensatec.venezuela_dinerorapido"

const val FILES_PATH = "files"
