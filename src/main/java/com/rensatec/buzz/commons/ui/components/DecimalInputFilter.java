/*
 * Checks each edit by building the text it would produce and matching that text against a regex
 * built once in the constructor.
 */
package com.rensatec.buzz.commons.ui.components;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets into a DecimalEditText only what keeps it a number of at most the given integer digits and,
 * after one separator ('.' or ','), the given decimals; none when the decimals are 0.
 */
class DecimalInputFilter implements InputFilter {

    private final String pattern;

    DecimalInputFilter(int maxIntegers, int maxDecimals) {
        // With 3 and 2 the pattern is \d{0,3}([.,]\d{0,2})?. So 12.3 followed by 5 gives 12.35 and
        // passes, while a further 4 gives 12.354 and is dropped.
        pattern = "\\d{0," + maxIntegers + "}" + (maxDecimals > 0 ? "([.,]\\d{0," + maxDecimals + "})?" : "");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Null keeps the edit as typed and an empty string drops it. An empty field matches, so
        // deleting everything is always allowed.
        return result.matches(pattern) ? null : "";
    }
}
