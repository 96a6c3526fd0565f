/*
 * Builds an asset path from a family and a weight and caches each loaded Typeface by that path, so
 * repeated calls share one instance.
 */
package com.rensatec.buzz.commons.ui;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's fonts from its assets (fonts/Family-Weight.ttf), each once.
 */
public class FontProvider {

    private final AssetManager assets;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * Synchronized so two threads asking for the same path never both load it. For example,
     * REGULAR gives fonts/<family>-Regular.ttf.
     */
    public synchronized Typeface getTypeface(FontFamily family, FontWeight weight) {
        String path = "fonts/" + family.fileName + "-" + weight.fileSuffix + ".ttf";
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }
}
