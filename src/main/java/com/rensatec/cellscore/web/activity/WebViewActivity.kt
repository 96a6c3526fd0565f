/*
 * Hosts the web view in a screen and joins the screen to the reactions. onCreate sets the content
 * and back handling, onPostCreate registers the activity under componentId so pending reactions
 * run inside it, and onDestroy unregisters it. Subclasses change the layout via getLayout and the
 * id via componentId.
 */
package com.rensatec.cellscore.web.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cellscore.app.ComponentManager
import com.rensatec.cellscore.web.component.CellsWebView

/**
 * A screen showing the shared web view: its layout ([getLayout]; none: the web view alone) holds a
 * CellsWebView. Once created it is registered as [componentId], so reactions run inside it; back
 * fires [ON_BACK].
 */
open class WebViewActivity : AppCompatActivity() {

    open val componentId: String
        get() = COMPONENT_ID

    open fun getLayout(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = getLayout()
        // Zero means no layout, and a bare CellsWebView becomes the content; a custom layout shows
        // the page only if it contains a CellsWebView.
        if (layout != 0) setContentView(layout) else setContentView(CellsWebView(this))
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, OnBackPressedEmiter())
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after onStart, so the content view exists when waiting reactions run
        // inside this activity.
        ComponentManager.add(componentId, this)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy; the identity check in remove keeps a newer screen under
        // the same id registered.
        ComponentManager.remove(componentId, this)
        super.onDestroy()
    }

    companion object {
        const val COMPONENT_ID = "component-id-cells-web-activity"
        val ON_BACK = ActionSpec<Void>("on-back")
    }
}
