/*
 * Holds the bitmap of a menu entry's icon, fixed at construction.
 */
package com.rensatec.buzz.commons.util;

import android.graphics.Bitmap;

/**
 * The image of a menu entry's icon.
 */
public class MenuIconSource {

    public final Bitmap image;

    public MenuIconSource(Bitmap image) {
        this.image = image;
    }
}
