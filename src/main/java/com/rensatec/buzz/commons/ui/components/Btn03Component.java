/*
 * Compound button made of a title, an optional subtitle and an icon, inflated from
 * component_btn03. When created from XML, the BtnComponent attributes title, subtitle and icon are
 * read into fields first, then initViews copies them onto the views. The code-only constructor
 * leaves those fields null, which gives empty text, no icon and a hidden subtitle. The setters
 * change the views afterwards.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.dinerorapido.bancamovil.R;

public class Btn03Component extends LinearLayout {

    /**
     * These fields only carry the XML values until initViews applies them; the setters below do
     * not update them.
     */
    protected String titleText;
    protected String subtitleText;
    protected Drawable icon;

    protected CustomTextView titleView;
    protected CustomTextView subtitleView;
    protected ImageView iconView;


    public Btn03Component(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before initViews, which sets them on the views.
        if (attrs != null) {
            // Every value is read before recycle, because the TypedArray must not be used after it
            // is returned.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BtnComponent);
            if (a != null) {
                titleText = a.getString(R.styleable.BtnComponent_title);
                subtitleText = a.getString(R.styleable.BtnComponent_subtitle);
                icon = a.getDrawable(R.styleable.BtnComponent_icon);
                a.recycle();
            }
        }

        initViews(context);
    }

    public Btn03Component(Context context) {
        super(context);

        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_btn03, this, true);

        titleView = (CustomTextView) findViewById(R.id.titleTextView);
        subtitleView = (CustomTextView) findViewById(R.id.subtitleTextView);
        iconView = (ImageView) findViewById(R.id.imageView);

        titleView.setText(titleText);
        subtitleView.setText(subtitleText);

        iconView.setImageDrawable(icon);

        // An empty or null subtitle is set to GONE, so it takes no space in the layout.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitleText) ? GONE : VISIBLE);
    }

    /**
     * Unlike setSubtitle, this never changes the title's visibility, even for empty text.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setIcon(int drawableResId) {
        iconView.setImageResource(drawableResId);
    }
}
