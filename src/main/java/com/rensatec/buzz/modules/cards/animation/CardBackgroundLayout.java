/*
 * Hosts an inflated background container that fills this layout and passes taps on its close
 * button, when the container has one, to a CardCloseListener; taps made with no listener
 * registered do nothing.
 */
package com.rensatec.buzz.modules.cards.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dinerorapido.bancamovil.R;

public class CardBackgroundLayout extends LinearLayout implements View.OnClickListener
{
  private ImageButton closeButton;

  private CardCloseListener closeListener;

  public CardBackgroundLayout(Context context)
  {
    super(context);

    initView(context);
  }

  public CardBackgroundLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    initView(context);
  }

  public CardBackgroundLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    initView(context);
  }

  private void initView(Context context)
  {
    // Inflated with attachToRoot false so the child can be added below with explicit MATCH_PARENT
    // parameters, filling this layout in both directions.
    View containerView = LayoutInflater.from(context).inflate(R.layout.layout_card_background_view_container, this, false);
    addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    this.closeButton = (ImageButton) containerView.findViewById(R.id.closeButton);

    if (this.closeButton != null)
      this.closeButton.setOnClickListener(this);

    // Because the layout is clickable, it consumes touches that land outside the close button
    // instead of passing them to views behind it.
    setClickable(true);
  }

  @Override
  public void onClick(View view)
  {
    if (view == this.closeButton)
    {
      if (this.closeListener != null)
        this.closeListener.onCardClose();
    }
  }

  public void setCardCloseListener(CardCloseListener listener)
  {
    this.closeListener = listener;
  }

}
