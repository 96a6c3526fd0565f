/*
 * Shows one screen of content: a title, text rendered from HTML through HtmlTagHandler, and an
 * optional image. The two view constructors only inflate the layout. The four-argument constructor
 * also fills the views and either hands the trimmed image URL to ImageDownloadTask along with this
 * item, or hides the image when there is no URL.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.buzz.commons.html.HtmlTagHandler;
import com.dinerorapido.bancamovil.R;

public class ScreenItem extends LinearLayout {

	/**
	 * screenLayout and imageView are assigned only by the four-argument constructor and stay null
	 * otherwise.
	 */
	Context context;
	ViewGroup screenLayout;
	ImageView imageView;

	public ScreenItem(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}
	
	public ScreenItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public ScreenItem(Context context, String title, String imageUrl, String txtText) {
		super(context);
		this.context = context;
		
		inflateLayout();

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		TextView txtContent = (TextView) findViewById(R.id.txtText);

		txtTitle.setText(title);
		txtContent.setText(Html.fromHtml(txtText, null, new HtmlTagHandler()));
		
		screenLayout = (ViewGroup) findViewById(R.id.screenLayout);
		imageView = (ImageView) findViewById(R.id.imageView);

		String urlImg = imageUrl != null ? imageUrl.trim() : null;

		// A null or blank URL, such as two spaces, hides the image view and asks the screen layout
		// to be measured again.
		if (urlImg != null && urlImg.length() > 0) {
			// download the image
			(new ImageDownloadTask(this)).execute(urlImg);
		} else {
			imageView.setImageBitmap(null);
			imageView.setVisibility(View.GONE);
			screenLayout.requestLayout();
		}
	}


	private void inflateLayout() {
		final Context context = getContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.item_screen_release, this, true);
		
	}
}
