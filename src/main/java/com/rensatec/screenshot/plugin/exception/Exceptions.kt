package com.rensatec.screenshot.plugin.exception

/** There is no current activity to act on. */
object IllegalActivityType : Throwable("No activity available")

/** The plugin has no web view to capture. */
object IllegalWebViewType : Throwable("No web view available")

/** The capture gave no bitmap. */
object WrongBitmapConversion : Throwable("The capture could not be converted to a bitmap")
