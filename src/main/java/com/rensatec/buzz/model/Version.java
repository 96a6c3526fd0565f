/*
 * Parses dotted text into one int per part and orders versions part by part, padding the shorter
 * one with zeros.
 */
package com.rensatec.buzz.model;

/**
 * A dotted version number such as 2.0.42; missing or non-numeric parts count as zero.
 */
public class Version implements Comparable<Version> {

    private final int[] parts;

    private Version(int[] parts) {
        this.parts = parts;
    }

    /**
     * @return the version, or null for no text
     */
    public static Version parse(String text) {
        if (text == null) {
            return null;
        }
        // The text is trimmed and split on literal dots, and split drops trailing empty tokens. So
        // "1.2." gives [1, 2], while ".5" gives [0, 5] because the empty first token fails
        // parsing.
        String[] tokens = text.trim().split("\\.");
        int[] parts = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            try {
                parts[i] = Integer.parseInt(tokens[i]);
            } catch (NumberFormatException e) {
                // A token that is not a number, or is too large for an int such as "99999999999",
                // becomes 0.
                parts[i] = 0;
            }
        }
        return new Version(parts);
    }

    /**
     * A null version is older than any other.
     */
    @Override
    public int compareTo(Version other) {
        if (other == null) {
            return 1;
        }
        // Missing parts count as 0, so "1.2" equals "1.2.0", and "1.10" is newer than "1.9"
        // because 10 beats 9.
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }
}
