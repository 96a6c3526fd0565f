/*
 * Compound row that inflates item_stock_summary into itself and fills its name, value, change and
 * date views from stock data. Both constructors run bindViews, and both setData overloads rely on
 * the views it found; the trend and zoom images and their group are null-checked as optional. One
 * overload shows a quote with a trend picture and an up or down arrow. The other shows a held
 * value formatted with decimals from the session's colour scheme, plus its valuation date.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.rensatec.buzz.model.Settings2;
import com.rensatec.buzz.model.StockDetails;
import com.rensatec.buzz.model.Valuation;
import com.rensatec.buzz.model.StockValue;
import com.rensatec.buzz.model.StockQuote;
import com.rensatec.buzz.model.StockChange;
import com.rensatec.buzz.model.StockAvailability;
import com.rensatec.buzz.model.ColorRule;
import com.rensatec.buzz.model.ColorScheme;
import com.rensatec.buzz.model.helper.QuoteHelper;
import com.dinerorapido.bancamovil.R;

import java.util.Date;

public class StockSummary extends LinearLayout {
    
    // Components
    private ImageView trendImage;
    private ImageView zoomImage;
    private ViewGroup imageGroup;
    private CustomTextView stockName;
    private DecimalTextView currentValue;
    private CustomTextView changeText;
    private CustomTextView dateText;
    
    // Lifecycle
    public StockSummary(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }
    
    public StockSummary(final Context context) {
        super(context);
        bindViews();
    }
    
    private void bindViews() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_stock_summary, this, true);
        imageGroup = (ViewGroup) findViewById(R.id.imageViewGroup);
        trendImage = (ImageView) findViewById(R.id.imageView);
        zoomImage = (ImageView) findViewById(R.id.zoomView);
        stockName = (CustomTextView) findViewById(R.id.stockNameTextView);
        currentValue = (DecimalTextView) findViewById(R.id.stockCurrentValueDecimalTextView);
        changeText = (CustomTextView) findViewById(R.id.stockChangeTextView);
        dateText = (CustomTextView) findViewById(R.id.stockDateTextView);
    }
    
    // Actions
    public void setData(final View root, final StockQuote data, final AppSession session, final OnClickListener clickListener) {
    	// Both images are hidden first so a reused row never keeps an earlier quote's trend; they
    	// are shown again only when the quote is available.
    	if (trendImage != null) {
    		trendImage.setVisibility(View.GONE);
    	}
    	if (zoomImage != null) {
    		zoomImage.setVisibility(View.GONE);
    	}
    	if (data != null) {
    		final String itemStockName = data.getName();
    		String itemStockDateStr = "";
    		final String itemStockValueStr = QuoteHelper.formatValue(data, session);
    		final String itemStockDiffStr = QuoteHelper.formatDiff(data, session);
    		
    		// The existing compound drawables are read first so the top, right and bottom ones are
    		// put back unchanged at the end and only the left arrow is replaced.
    		final Drawable[] drawables = changeText.getCompoundDrawables();
    		// Stays null when the diff is missing or zero, which clears any arrow left from
    		// earlier data.
    		final Drawable[] diffDrawable = { null };
    		
    		final StockChange stockChange = data.getChange();
    		if (stockChange != null) {
    			final StockAvailability availability = data.getAvailability();
    			// The trend picture needs a change, an availability that reports available, and
    			// all three image views present; the click listener goes on the whole image group.
    			if (availability != null && availability.isAvailable() && trendImage != null && imageGroup != null && zoomImage != null) {
    				trendImage.setVisibility(View.VISIBLE);
    				zoomImage.setVisibility(View.VISIBLE);
    				imageGroup.setOnClickListener(clickListener);
    				// enable trend image
    				final Double changeRatio = stockChange.getChangeRatio();
    				if (changeRatio != null) {
                        // Bands are checked in order: 2.0 gives graphic_sube, 1.0 graphic_msube,
                        // -2.0 graphic_baja, -1.0 graphic_mbaja and 0.2 graphic_novaria; a null
                        // ratio leaves the earlier background in place.
                        if (changeRatio > 1.5) {
                            trendImage.setBackgroundResource(R.drawable.graphic_sube);
                        } else if (changeRatio >= 0.5) {
                            trendImage.setBackgroundResource(R.drawable.graphic_msube);
                        } else if (changeRatio < -1.5) {
    						trendImage.setBackgroundResource(R.drawable.graphic_baja);
    					} else if (changeRatio <= -0.5) {
    						trendImage.setBackgroundResource(R.drawable.graphic_mbaja);
    					} else {
    						trendImage.setBackgroundResource(R.drawable.graphic_novaria);
    					}
    				}
    			}
    			//obtener el contexto
                final Context context = root.getContext();
                
    			// A positive diff gets arrowg and a negative one arrowstraw; these and the date
    			// format use root's context, so root must be non-null whenever the quote has a
    			// change.
    			final Double diff = stockChange.getDiff();
    			if (diff != null) {
    				if (diff > 0) {
    					diffDrawable[0] = context.getResources().getDrawable(R.drawable.arrowg);
    				} else if (diff < 0) {
    					diffDrawable[0] = context.getResources().getDrawable(R.drawable.arrowstraw);
    				}
    			}
    			
    			final StockChange currentChange = data != null ? data.getChange() : null;
    			final Date stockDate = currentChange != null ? currentChange.getDate() : null;
    			// The date text becomes null when the change has no date, and stays an empty
    			// string when the quote has no change at all.
    			itemStockDateStr = stockDate != null ? ActivityTracker.formatDate(context, stockDate) : null;
    		}
    		
    		// Datos
    		stockName.setText(itemStockName);
    		currentValue.setDecimal(itemStockValueStr);    		
    		changeText.setText(itemStockDiffStr);
    		changeText.setCompoundDrawablesWithIntrinsicBounds(diffDrawable[0], drawables[1], drawables[2], drawables[3]);
    		dateText.setText(itemStockDateStr);
    	} 	
    }

    public void setData(final View root, final StockValue data, final StockDetails stockDetails, final AppSession session) {
    	// This overload only hides the trend and zoom images and never shows them.
    	if (trendImage != null) {
    		trendImage.setVisibility(View.GONE);
    	}
    	if (zoomImage != null) {
    		zoomImage.setVisibility(View.GONE);
    	}
    	if (data != null) {
    		final String itemStockName = data.getName();
    		final String itemStockValueStr;
    		if (data != null) {
				final Double value = data.getValue();
				final String currency = data.getCurrency();
				
				// Decimals
				String colorRule = null;
				if (data != null) {
					colorRule = data.getColorRule();
				}
				
				Settings2 settings = null;
				if (session != null) {
					settings = session.getSettings();
				}
				// Four decimals are used unless the session settings hold a colour scheme with a
				// rule, named by the value's colour rule, that gives its own count; a rule with 2
				// decimals yields a two-place amount in the value's currency.
				int decimals = 4;
				if (colorRule != null && settings != null) {
					final ColorScheme colorSchema = settings.getColorScheme();
					ColorRule rule = null;
					if (colorSchema != null) {
						rule = colorSchema.getRule(colorRule);
					}
					if (rule != null) {
						final Integer configuredDecimals = rule.getDecimals();
						if (configuredDecimals != null) {
							decimals = configuredDecimals;
						}
					}
				}
				
				itemStockValueStr = ActivityTracker.formatAmount(value, currency, decimals);
			} else {
				itemStockValueStr = null;
			}
			String itemStockDateStr = null;
			
			// changeText and dateText are set only when the details carry a valuation; otherwise
			// they keep whatever text they had.
			if (stockDetails != null) {
				final Valuation valuation = stockDetails.getValuation();
				if (valuation != null) {
					final String labelStockDate = getContext().getString(R.string.valuated_at);
					itemStockDateStr = ActivityTracker.formatDate(valuation.getDate());
					// In this overload the change view shows the valuated_at label rather than a
					// price change.
					changeText.setText(labelStockDate);
					dateText.setText(itemStockDateStr);
				}
			}
    		
    		// Datos
    		stockName.setText(itemStockName);
    		currentValue.setDecimal(itemStockValueStr);
    	}
    }
}
