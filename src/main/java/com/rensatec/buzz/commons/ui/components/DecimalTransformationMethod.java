/*
 * Changes only how the text is displayed: the stored text keeps '.', while the shown character is
 * the default locale's decimal separator, read on each call.
 */
package com.rensatec.buzz.commons.ui.components;

import android.text.method.ReplacementTransformationMethod;

import java.text.DecimalFormatSymbols;

/**
 * Shows a DecimalEditText's decimal point as the locale's decimal separator.
 */
class DecimalTransformationMethod extends ReplacementTransformationMethod {

    @Override
    protected char[] getOriginal() {
        return new char[] {'.'};
    }

    @Override
    protected char[] getReplacement() {
        return new char[] {DecimalFormatSymbols.getInstance().getDecimalSeparator()};
    }
}
