package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.dinerorapido.bancamovil.R;
import com.framework.lifecycle.state.api.StateSaver;

import java.text.DecimalFormatSymbols;

/**
 * Esta clase representa el campo donde se muestra la expresión decimal de los importes que maneja la
 * aplicación.
 */
public class DecimalTextView extends CustomTextView implements StateSaver {

	private static final String SAVE_STATE_TEXT = "com.rensatec.buzz.commons.ui.components."
			+ "DecimalTextView.SAVE_STATE_TEXT";
	
    /**
     * -1 means no decimal size was set, and the size is then worked out from the main text size.
     */
    private float decimalTextSize = -1;

    /**
     * Constructor para este componente
     *
     * @param context El objeto de {@link Context}
     */
    public DecimalTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * C'tor que se usará cuando se defina el componente en un xml.
     *
     * @param context El objeto de {@link Context}
     * @param attrs Los atributos con los que es instanciado el componente. Los responsables de
     * 		setear los atributos son los parents del componente
     *
     */
    public DecimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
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
    public DecimalTextView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context, attrs, defaultStyle);
    }

   /**
     * Permite interceptar el ciclo de vida del constructor de la clase y extraer atributos de un
     * conjunto de atributos definidos estáticamente desde un xml.
     *
     * @param context El objeto de {@link Context}
     * @param attrs Los atributos con los que es instanciado el componente. Los responsables de
     *      setear los atributos son los parents del componente
     * @param defStyle El recurso declarado en el tema usado en el contexto actual que debe ser
     *      aplicado al componente
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // With no XML attributes the decimal size stays unset.
        if(context == null || attrs == null) {
            return;
        }
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.DecimalTextView, defStyle, 0);
        if(styledAttrs != null) {
            /*
             * El tamaño indicado se aplicará en caso el atributo
             * sea proporcionado. Si no se proporciona, se aplicará
             * el tamaño por default.
             */
            float decimalTextSize =
                    styledAttrs.getDimension(R.styleable.DecimalTextView_decimalTextSize, 0f);

            // Only a positive dimension is used; 0, which is also the default when the attribute
            // is missing, leaves the size unset.
            if (decimalTextSize > 0) {
                setDecimalTextSize(decimalTextSize);
            }
            styledAttrs.recycle();
        }
    }

    /**
     * Asigna el tamaño para la parte decimal del componente.
     * 
     * @param decimalSize the new decimal text size
     */
    public void setDecimalTextSize(float decimalSize) {
        this.decimalTextSize = decimalSize;
    }

    /**
     * Método que formatea el texto de un DecimalTextView a través de la transformación de un Double.
     *
     * @param decimal El Double a transformar a texto
     */
    public void setDecimal(Double decimal, String currency) {
        String finalText = ActivityTracker.formatAmount(decimal, currency);
        setFormattedText(finalText);
    }
    
    public void setDecimal(String amountText) {
        setFormattedText(amountText);
    }

    /**
     * Método que formatea el texto de un DecimalTextView a través de la transformación de un Double
     * y lo colorea según sea negativo o no.
     *
     * @param decimal El Double a transformar a texto
     */
    public void setUnsignedDecimal(Double decimal, String currency) {
    	SpannableString spannableText = null;
        String decimalText = ActivityTracker.formatSignedAmount(decimal, currency);
        if (!TextUtils.isEmpty(decimalText)) {
        	spannableText = new SpannableString(decimalText);
        	
            String decimalSeparator =
            		Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            if (decimalText.contains(decimalSeparator)) {
                // The spans are split at the last locale separator and just after the first '.' in
                // the text. With text size 40 and no decimal size set, the small parts are drawn
                // at 22.
                int decimalPointIndex = decimalText.lastIndexOf(decimalSeparator);
                int decimalPoint = decimalText.indexOf(".") +1;
                int maxTextSize = (int)getTextSize();
                spannableText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                		decimalTextSize == -1 ? (int)(maxTextSize * 0.55f) : (int)decimalTextSize, null, null), 0,  decimalPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                		maxTextSize, null, null), decimalPoint,  decimalPointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                		decimalTextSize == -1 ? (int)(maxTextSize * 0.55f) : (int)decimalTextSize, null, null), decimalPointIndex,
                				decimalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Character 3 of the formatted text is checked for a minus sign to pick the colour for
        // negative or other amounts.
        if(decimalText != null && decimalText.length() > 3
                && decimalText.substring(3,4).equalsIgnoreCase("-")){
			this.setTextColor(getResources().getColor(R.color.rm4));
			setText(spannableText);
		}
		else{
			this.setTextColor(getResources().getColor(R.color.b3));
			setText(spannableText);
		}
    }

    /**
     * Método que formatea el texto de un DecimalTextView a través de la transformación de un Double.
     *
     * @param decimal El Double a transformar a texto
     */
    public void setUnsignedDecimal(Double decimal) {
        String finalText = ActivityTracker.formatUnsignedAmount(decimal, null);
        setFormattedText(finalText);
    }

    /**
     * Muestra el texto con la parte decimal en un tamaño distinto al de la parte entera.
     *
     * @param decimalText El importe ya formateado
     */
    private void setFormattedText(String decimalText) {
    	SpannableString spannableText = null;
        if (!TextUtils.isEmpty(decimalText)) {
        	spannableText = new SpannableString(decimalText);
            String decimalSeparator =
            		Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            if (decimalText.contains(decimalSeparator)) {
                // The integer part uses the full text size and the part from the last separator on
                // uses the decimal size; with size 40 and none set that is 30. Text without the
                // separator gets no spans.
                int decimalPointIndex = decimalText.lastIndexOf(decimalSeparator);
                int maxTextSize = (int)getTextSize();
                spannableText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                		maxTextSize, null, null), 0,  decimalPointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                		decimalTextSize == -1 ? (int)(maxTextSize * 0.75f) : (int)decimalTextSize, null, null), decimalPointIndex,
                				decimalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannableText);
    }

	@Override
	public void saveState(Bundle out) {
        if(getContext() instanceof BaseActivity) {
            AppSession session = BuzzApplication.getSession();
            if(session != null) {
                // The text is kept in the app session and not in the bundle, keyed by this view's
                // tag, and only when hosted by a BaseActivity.
                session.storeValue(SAVE_STATE_TEXT + getTag(), getText());
            }
        }
	}

	@Override
	public void restoreState(Bundle in) {
	    if(getContext() instanceof BaseActivity) {
            AppSession session = BuzzApplication.getSession();
            if(session != null) {
                Object sessionObject = session.getValue(SAVE_STATE_TEXT + getTag());
                if(sessionObject instanceof CharSequence) {
                    setText((CharSequence) sessionObject);
                }
            }
        }
	}
}
