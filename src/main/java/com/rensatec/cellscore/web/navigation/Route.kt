package com.rensatec.cellscore.web.navigation

import android.app.Activity

/**
 * A native screen to navigate to.
 */
data class Route(val activity: Class<out Activity>)
