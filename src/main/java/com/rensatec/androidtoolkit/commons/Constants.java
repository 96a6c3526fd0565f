/*
 * Maps a screen density to one of six density buckets, each carrying its qualifier string. Two
 * getEnum overloads look up a bucket either from that string or from a numeric scale factor, and
 * both fall back to MDPI when nothing matches.
 */
package com.rensatec.androidtoolkit.commons;

public class Constants {

    public enum SCREEN_DENSITY {

        LDPI("ldpi"),     MDPI("mdpi"),     HDPI("hdpi"),       XHDPI("xhdpi"),     XXHDPI("xxhdpi"), XXXHDPI("xxxhdpi");

        private String density;

        SCREEN_DENSITY(String density) {
            this.density = density;
        }

        public String getScreenDensity() {
            return density;
        }

        public void setScreenDensity(String density) {
            this.density = density;
        }

        /**
         * Compares case-sensitively against each constant's current string in declaration order,
         * so null or an unknown value such as "XHDPI" returns MDPI.
         */
        public static SCREEN_DENSITY getEnum(final String density) {
            if (LDPI.getScreenDensity().equals(density)) {
                return LDPI;
            } else if (MDPI.getScreenDensity().equals(density)) {
                return MDPI;
            } else if (HDPI.getScreenDensity().equals(density)) {
                return HDPI;
            } else if (XHDPI.getScreenDensity().equals(density)) {
                return XHDPI;
            } else if (XXHDPI.getScreenDensity().equals(density)) {
                return XXHDPI;
            } else if (XXXHDPI.getScreenDensity().equals(density)) {
                return XXXHDPI;
            }
            return MDPI;
        }

        /**
         * Only the exact factors 1, 1.5, 2 and 3 reach their own bucket; in-between values such as
         * 1.25 or 2.625, and NaN, drop through to MDPI.
         */
        public static SCREEN_DENSITY getEnum(final float density) {
            if (density <= 0.75f)
                return LDPI;
            else if (density == 1)
                return MDPI;
            else if (density == 1.5f)
                return HDPI;
            else if (density == 2)
                return XHDPI;
            else if (density == 3)
                return XXHDPI;
            else if (density > 3)
                return XXXHDPI;
            else
                return MDPI;
        }
    }
}
