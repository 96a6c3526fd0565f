package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.rensatec.buzz.commons.ui.widget.CustomEditText;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.framework.lifecycle.state.api.StateSaver;

import java.text.NumberFormat;

/**
 * Numeric input field showing a currency drawable at its right edge. The number of decimals and
 * the text can be saved and restored under keys that end with the view's tag.
 */
public class DecimalEditText extends CustomEditText implements StateSaver {

	private static final String NUMBER_OF_DECIMALS = "com.rensatec.buzz.commons.ui.components."
			+ "DecimalEditText.NUMBER_OF_DECIMALS";
	private static final String TEXT_STR = "com.rensatec.buzz.commons.ui.components."
			+ "DecimalEditText.TEXT_STR";
	
	private int decimals;
	private String currency = ActivityTracker.getDefaultCurrency();
	
	/**
     * Constructor para este componente
     *
     * @param context El objeto de {@link Context}
     */
	public DecimalEditText(Context context) {
		super(context);
        init();
	}

	/**
     * C'tor que se usará cuando se defina el componente en un xml.
     *
     * @param context El objeto de {@link Context}
     * @param attrs Los atributos con los que es instanciado el componente. Los responsables de
     * 		setear los atributos son los parents del componente
     *
     */
	public DecimalEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}
	
	/**
     * C'tor que se usará cuando se defina el componente en un xml y se requiera usar un estilo
     * definido en el tema usado desde el contexto actual.
     *
     * @param context El objeto de {@link Context}
	 * @param attrs The attributes of the XML tag that is inflating the view.
	 * @param defaultStyle An attribute in the current theme that contains a
     *      reference to a style resource that supplies default values for
     *      the view. Can be 0 to not look for defaults.
     */
	public DecimalEditText(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
        init();
	}

    /**
     * Rellena el valor del DecimalEditText con un Double. Si el valor del Double es nulo, entonces
     * asigna un valor vacío al View.
     *
     * @param decimal El Double para mostrar ó {@code null}
     */
	public void setText(Double decimal) {
		if (decimal != null) {
			// Grouping is turned off so the text parses back, e.g. 1234.5 shows as "1234.5" and
			// not "1,234.5"; the decimal separator still follows the default locale.
			NumberFormat currencyFormat = NumberFormat.getInstance();
			currencyFormat.setGroupingUsed(false);
			String text = currencyFormat.format(decimal);
			setText(text);
		} else {
			setText("");
		}
	}
	
	/**
	 * Rellena el valor del DecimalEditText con un Double mediante setProgrammaticText y si el valor
	 * del Double es nulo entonces asigna un valor vacío al View.
	 *
	 * @param decimal El Double para mostrar o {@code null}
	 */
	public void setProgrammaticText(Double decimal) {
	    if (decimal != null) {
	        NumberFormat currencyFormat = NumberFormat.getInstance();
			currencyFormat.setGroupingUsed(false);
			String text = currencyFormat.format(decimal);
			setProgrammaticText(text);
		} else {
		    setProgrammaticText("");
		}
	}
	
	/**
	 * Método que parsea el valor del EditText como Double
	 * en el formato que se encuentre
	 * 
	 * @return El valor del EditText como Double o {@code null} si es que está vacío o no se pudo parsear.
	 *  
	 */
	public final Double applyTypeface() {
	    // Returns null for empty or unparseable text. A comma is read as the decimal point, so
	    // "12,5" gives 12.5.
	    Editable editable = getText();
	    Double decimal = null;
	    if (editable != null) {
	        String strValue = editable.toString();
	        if (!TextUtils.isEmpty(strValue)) {
	            try {
					strValue = strValue.replace(',', '.');
	                decimal = Double.parseDouble(strValue);
	            } catch (NumberFormatException e) {
	                ActivityTracker.logError("DecimalEditText", e);
	            }
	        }
	    }
	    return decimal;
	}

	/**
	 * The currency drawable is rebuilt on every text size change so it follows the new size.
	 */
	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		updateCurrencyDrawable();
	}
	
	@Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        updateCurrencyDrawable();
    }
	
	private void updateCurrencyDrawable() {
		Drawable drawable = new CurrencyDrawable(this,
		        currency, ActivityTracker.dpToPixels(getResources(), 20));
		setCompoundDrawables(null, null, drawable, null);
		setCompoundDrawablePadding(ActivityTracker.dpToPixels(getResources(), 5));
	}
	
	/**
     * Permite interceptar el ciclo de vida del constructor de la clase e inicializar el componente.
     *
     */
	private void init() {
		// Two decimals are the default, and the currency drawable is drawn from the start.
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		setDefaultDecimals();
		updateCurrencyDrawable();
	}
	
	public void setGravityLeft() {
	    setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    setDefaultDecimals();
	    updateCurrencyDrawable();
	}
	
	/**
	 * The length limit allows 10 integer digits, the decimals and one separator; with 2 decimals
	 * that is 13 characters.
	 */
	public void setDecimalsNumber(int decimals) {
	    this.decimals = decimals;
	    int maxIntegers = 10;
	    int maxLength = maxIntegers + decimals + 1;
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength),
                new DecimalInputFilter(maxIntegers, decimals) });
        setTransformationMethod(new DecimalTransformationMethod());
	    setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}
	
	public void setDefaultDecimals() {
	    setDecimalsNumber(2);
	}
	
	/**
	 * This sets the integer only preference to the component, this
	 * imposes a limit of 10 digits.
	 */
	public void setIntegerOnly() {
		decimals = 0;
	    int maxIntegers = 10, maxLength = maxIntegers;
	    setFilters(new InputFilter[] {
	                new InputFilter.LengthFilter(maxLength)});
	    setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	
	/**
	 * This sets the maximum digits allowed for the input
	 * 
	 * <p>For example:
	 * <br/>setMaxDigits(5, 2) allows something like "12345.67"
	 * </p>
	 * <p>
	 * This does not change the current transformation method.
	 * </p>
	 * @param maxDigits Integers allowed
	 * @param maxDigitsAfterDot Digits allowed after the dot.
	 */
	public void setMaxDigits(int maxDigits, int maxDigitsAfterDot) {
	    // Replaces all existing filters. For (5, 2) the length limit is 8 characters.
	    setFilters(new InputFilter[] { 
                new InputFilter.LengthFilter(maxDigits + maxDigitsAfterDot + 1),
                new DecimalInputFilter(maxDigits, maxDigitsAfterDot) });
	}
	
	public void setCurrency(String currency) {
		// A null currency is stored as an empty string before the drawable is rebuilt.
		currency = currency == null ? "" : currency;
		this.currency = currency;
		updateCurrencyDrawable();
	}
	
    @Override
    public void saveState(Bundle out) {
        if(out != null) {
            Object tag = getTag();
            if(tag != null) {
                out.putInt(NUMBER_OF_DECIMALS + tag, decimals);

                Editable text = getText();
				if(text != null) {
                    out.putString(TEXT_STR + tag, text.toString());
                }
            }
        }
    }

    @Override
    public void restoreState(Bundle in) {
        if(in != null) {
            Object tag = getTag();
            if(tag != null) {
                if(in.containsKey(NUMBER_OF_DECIMALS + tag)) {
                    int decimals = in.getInt(NUMBER_OF_DECIMALS + tag);
                    // A saved value of 0 brings back integer-only mode; any other value brings
                    // back that number of decimals.
                    if(decimals == 0) {
                        setIntegerOnly();
                    } else {
                        setDecimalsNumber(decimals);
                    }
                }
                if(in.containsKey(TEXT_STR + tag)) {
                    setText(in.getString(TEXT_STR + tag));
                }
            }
        }
    }

}
