/*
 * Font families, each holding the file-name prefix that FontProvider joins with a FontWeight
 * suffix.
 */
package com.rensatec.buzz.commons.ui;

/**
 * The app's font families, with the name of their files under assets/fonts.
 */
public enum FontFamily {
    HELVETICA_NEUE("HelveticaNeue"), STAG_SANS("StagSans");

    final String fileName;

    FontFamily(String fileName) {
        this.fileName = fileName;
    }
}
