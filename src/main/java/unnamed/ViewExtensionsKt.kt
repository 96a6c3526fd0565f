/*
 * Converts a ButtonConfig's visibility setting into the matching Android View visibility constant.
 */
package unnamed

import android.view.View
import com.rensatec.component.ui.welcome.footer.ButtonConfig

/**
 * With no else branch, any new Visibility value needs its own branch here.
 */
fun ButtonConfig.androidVisibility(): Int =
    when (visibility) {
        ButtonConfig.Visibility.GONE -> View.GONE
        ButtonConfig.Visibility.INVISIBLE -> View.INVISIBLE
        ButtonConfig.Visibility.VISIBLE -> View.VISIBLE
    }
