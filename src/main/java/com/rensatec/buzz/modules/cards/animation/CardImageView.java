/*
 * Draws card details on top of the bitmap shown by the ImageView. When frontSide is true it adds
 * an arrows icon, the PAN, the expiry date and the holder name. If a message is set, it also draws
 * a colored rounded banner with an uppercased title and up to eight wrapped lines of raw text.
 * When frontSide is false it draws only the CVV. Every position and text size is a fraction of the
 * canvas size and of the bitmap's height scaled to the canvas width. Paints are built on the first
 * draw and reused, and the wrapped lines are computed once per message.
 */
package com.rensatec.buzz.modules.cards.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.FontFamily;
import com.rensatec.buzz.commons.ui.FontProvider;
import com.rensatec.buzz.commons.ui.FontWeight;
import com.rensatec.buzz.commons.ui.widget.FontProviders;
import com.dinerorapido.bancamovil.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class CardImageView extends ImageView
{

  private String pan;

  private String expDate;

  private String holderName;

  private String cvv;

  private String messageText;

  private String rawMessage;

  private Bitmap messageIcon;

  private int messageColor;

  private TextPaint frontPaint;

  private TextPaint backPaint;

  private TextPaint bodyPaint;

  private Paint cardPaint;

  private Bitmap cvvArrowsBitmap;

  private RectF cardRect;

  private Rect srcRect = new Rect();

  private Rect dstRect = new Rect();

  /**
   * These mirror the current bitmap's size, or 0 when it is null. onDraw skips the overlay while
   * either is 0, which also keeps the division by imageWidth away from zero.
   */
  private int imageWidth;

  private int imageHeight;

  private AtomicBoolean frontSide = new AtomicBoolean(true);

  private String[] messageLines;

  private int lineCount;

  public CardImageView(Context context)
  {
    super(context);

    init();
  }

  public CardImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    init();
  }

  public CardImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    init();
  }

  private void init()
  {
    this.cvvArrowsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_arrows_cvv);

    this.cardRect = new RectF();

  }

  @Override
  public void setImageBitmap(final Bitmap bitmap)
  {
    super.setImageBitmap(bitmap);

    if (bitmap == null)
    {
      this.imageWidth = 0;
      this.imageHeight = 0;
    }
    else
    {
      this.imageWidth = bitmap.getWidth();
      this.imageHeight = bitmap.getHeight();
    }
  }

  public void setPan(String pan)
  {
    this.pan = pan;
  }

  public void setExpDate(String expDate)
  {
    this.expDate = expDate;
  }

  public void setName(String name)
  {
    this.holderName = name;
  }

  public void setCvv(String cvv)
  {
    this.cvv = cvv;
  }

  public void setMessage(String message, String messageRaw, int resId, int colorId)
  {
    // Clearing first drops the cached lines and paints, so the next draw wraps the new raw text
    // and applies the new color instead of reusing the old ones.
    clearMessage();

    this.messageText = message == null ? "" : message.toUpperCase(ActivityTracker.getLocale());
    this.rawMessage = messageRaw;
    this.messageIcon = BitmapFactory.decodeResource(getResources(), resId);
    final Resources resources = getResources();
    if (resources != null)
      this.messageColor = resources.getColor(colorId);
  }

  public final void clearMessage()
  {
    this.messageText = null;
    this.rawMessage = null;
    this.messageIcon = null;
    this.messageColor = -1;
    this.bodyPaint = null;
    this.cardPaint = null;
    this.messageLines = null;
  }

  public void setPaintFront()
  {
    this.frontSide.set(true);
  }

  public void setPaintBack()
  {
    this.frontSide.set(false);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // Canvas sizes are read before super.onDraw draws the bitmap. A zero size, an empty bitmap or
    // a missing context leaves only that bitmap on screen.
    final int canvasWidth = canvas.getWidth();
    final int canvasHeight = canvas.getHeight();

    super.onDraw(canvas);
    Context context = getContext();

    if (canvasWidth <= 0 || canvasHeight <= 0 || this.imageHeight <= 0 || this.imageWidth <= 0 || context == null)
      return;

    canvas.save();

    // Height of the card image scaled to the canvas width, vertically centered
    int renderedHeight = (int) Math.ceil(((double) (this.imageHeight * canvasWidth)) / this.imageWidth);
    // Example: a 1000 by 630 bitmap on an 800 by 600 canvas gives a rendered height of ceil(630 *
    // 800 / 1000) = 504 and an offset of (600 - 504) / 2 = 48, which is the card's top edge on the
    // canvas.
    int deltaHeight = (canvasHeight - renderedHeight) / 2;

    if (this.frontSide.get())
    {
      if (frontPaint == null)
      {
        frontPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        frontPaint.setColor(Color.WHITE);

        // Text size scales with canvas height, and the shadow is a 22nd of that but never under 2
        // px. A 600 px canvas gives about 27.3 and 1.24, and the shadow is raised to 2.
        float textSize = canvasHeight / 22f;
        float shadowSize = textSize / 22f;
        if (shadowSize < 2f)
          shadowSize = 2f;

        frontPaint.setTextSize(textSize);

        FontProvider fontProvider = FontProviders.get(context);
        frontPaint.setTypeface(fontProvider.getTypeface(FontFamily.HELVETICA_NEUE, FontWeight.MEDIUM));

        frontPaint.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);
      }

      // The arrows icon is a square an eighth of the canvas width, centered horizontally with its
      // top on the card's top edge. On an 800 px canvas it spans x 350 to 450. srcRect is used
      // here as the destination.
      final int linkWidth = canvasWidth / 8;
      final int linkLeft = canvasWidth / 2 - linkWidth / 2;
      srcRect.set(linkLeft, deltaHeight, linkLeft + linkWidth, deltaHeight + linkWidth);
      canvas.drawBitmap(this.cvvArrowsBitmap, null, srcRect, frontPaint);

      if (!TextUtils.isEmpty(this.pan))
      {
        // The PAN is drawn at 1.7 times the base size, and the size is restored because the same
        // paint then draws the expiry date and name. All these positions take x as a fraction of
        // the canvas width and y as a fraction of the card height below deltaHeight.
        float originalTextSize = frontPaint.getTextSize();
        frontPaint.setTextSize(originalTextSize * 1.7f);
        canvas.drawText(pan, canvasWidth * 0.1f, deltaHeight + renderedHeight * 0.66f, frontPaint);
        frontPaint.setTextSize(originalTextSize);
      }

      if (!TextUtils.isEmpty(expDate))
        canvas.drawText(expDate, canvasWidth * 0.54f, deltaHeight + renderedHeight * 0.8f, frontPaint);

      if (!TextUtils.isEmpty(this.holderName))
      {
        CharSequence name = TextUtils.ellipsize(holderName, frontPaint, canvasWidth * 0.61f, TextUtils.TruncateAt.END);

        canvas.drawText(name.toString(), canvasWidth * 0.1f, deltaHeight + renderedHeight * 0.92f, frontPaint);
      }

      if (!TextUtils.isEmpty(this.messageText))
      {
        // On an 800 px canvas the banner spans x 40 to 760, so cardWidth is 720, corner radius and
        // padding are 28.8, and the usable line width is 662.4.
        float cardLeft = canvasWidth * 0.05f;
        float cardTop = deltaHeight + renderedHeight * 0.22f;

        float cardRight = canvasWidth * 0.95f;

        float cardWidth = cardRight - cardLeft;
        float paddingText = cardWidth * 0.04f;
        float lineWidth = cardWidth - paddingText * 2f;

        float cardHeight = renderedHeight * 0.2f;
        float maxCardHeight = canvasHeight - deltaHeight - cardTop - paddingText * 0.22f;

        if (bodyPaint == null)
        {
          bodyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
          bodyPaint.setTextAlign(Paint.Align.LEFT);
          bodyPaint.setColor(Color.WHITE);
          bodyPaint.setTextSize(canvasHeight / 22f);

          FontProvider fontProvider = FontProviders.get(context);
          this.bodyPaint.setTypeface(fontProvider.getTypeface(FontFamily.HELVETICA_NEUE, FontWeight.REGULAR));
        }

        // Runs only after bodyPaint exists, because wrapping measures text with it. Later draws
        // reuse the cached lines.
        wrapMessageLines(lineWidth);

        float textHeight = bodyPaint.getTextSize();
        float textSpace = textHeight * lineCount + cardHeight;

        if (textSpace > maxCardHeight)
          textSpace = maxCardHeight;

        if (this.cardPaint == null)
        {
          this.cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
          cardPaint.setColor(this.messageColor);
        }

        this.cardRect.set(cardLeft, cardTop, cardRight, cardTop + textSpace);
        canvas.drawRoundRect(this.cardRect, paddingText, paddingText, this.cardPaint);

        int iconHeight = 0;
        int iconWidth = 0;
        // The title leaves room for the icon drawn to its left
        float titleWidth = lineWidth;
        if (messageIcon != null)
        {
          // Example: a 27.3 px text size and a 64 by 32 icon give a 27 by 54 icon, so the title
          // may use 662.4 - 162 = 500.4 px.
          iconHeight = (int) textHeight;
          iconWidth = iconHeight * messageIcon.getWidth() / messageIcon.getHeight();

          titleWidth = lineWidth - iconWidth * 3;
        }

        CharSequence text = TextUtils.ellipsize(this.messageText, this.bodyPaint, titleWidth, TextUtils.TruncateAt.END);

        String textEllipsized = text.toString();

        // The title is centered across the full banner width. textY lifts the baseline by half the
        // ascent, which is negative, giving the vertical line the icon is centered on.
        float textX = cardLeft + (cardWidth - this.bodyPaint.measureText(textEllipsized)) / 2f;
        float textYBase = cardTop + paddingText + textHeight - this.bodyPaint.descent();
        float textY = textYBase + this.bodyPaint.ascent() / 2f;

        canvas.drawText(textEllipsized, textX, textYBase, this.bodyPaint);

        if (messageIcon != null)
        {
          // The icon's right edge sits half an icon width left of the title start, and the icon
          // extends half its height above and below textY.
          int centerX = (int) (textX - iconWidth / 2);
          int centerY = (int) (iconHeight / 2 + textY);

          this.dstRect.set(centerX - iconWidth, centerY - iconHeight, centerX, centerY);
          canvas.drawBitmap(messageIcon, null, this.dstRect, this.bodyPaint);
        }

        // The loop adds a text height before each line, so the first body line lands one and a
        // half text heights below the title baseline. Null entries are skipped but still take up
        // their row.
        float newLineOrigin = textYBase + textHeight / 2f;
        int msgLines = this.messageLines != null ? this.messageLines.length : 0;
        for (int i = 0; i < msgLines; i++)
        {
          final String msgLine = this.messageLines[i];
          newLineOrigin = newLineOrigin + textHeight;
          if (msgLine == null)
            continue;

          textX = cardLeft + paddingText + (lineWidth - this.bodyPaint.measureText(msgLine)) / 2f;

          canvas.drawText(msgLine, textX, newLineOrigin, this.bodyPaint);
        }
      }
    }
    else
    {
      // On the back side the CVV is drawn in black at a 20th of the canvas height, 68% across and
      // 60% down the card.
      if (this.backPaint == null)
      {
        this.backPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.backPaint.setColor(Color.BLACK);

        this.backPaint.setTextSize(canvasHeight / 20f);

        FontProvider fontProvider = FontProviders.get(context);
        backPaint.setTypeface(fontProvider.getTypeface(FontFamily.HELVETICA_NEUE, FontWeight.MEDIUM));
      }

      if (!TextUtils.isEmpty(this.cvv))
        canvas.drawText(cvv, canvasWidth * 0.68f, deltaHeight + renderedHeight * 0.6f, backPaint);

    }

    canvas.restore();
  }

  private void wrapMessageLines(float lineWidth)
  {
    // Wraps only when no lines are cached and bodyPaint exists. Otherwise the previous lines and
    // lineCount stay as they are.
    if (this.messageLines == null && this.bodyPaint != null)
    {
      String rawMessageStr = this.rawMessage == null ? "" : this.rawMessage.trim();
      int rawLength = rawMessageStr.length();

      final StaticLayout layout = new StaticLayout(rawMessageStr, this.bodyPaint, (int) lineWidth, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, false);

      lineCount = layout.getLineCount();
      final int maxLines = 8;
      // Example: text that wraps to 10 lines keeps 8, and the 8th takes everything from its start
      // to the end of the text, ellipsized to one line width.
      if (lineCount > maxLines)
        lineCount = maxLines;

      this.messageLines = new String[lineCount];

      for (int i = 0; i < lineCount; i++)
      {
        String line;
        if (i < lineCount - 1)
        {
          line = rawMessageStr.substring(layout.getLineStart(i), layout.getLineEnd(i));
        }
        else
        {
          // The last line takes the rest of the text, ellipsized
          line = rawMessageStr.substring(layout.getLineStart(i), rawLength);
          CharSequence ellipsized = TextUtils.ellipsize(line, this.bodyPaint, lineWidth, TextUtils.TruncateAt.END);
          line = ellipsized.toString();
        }
        this.messageLines[i] = line;
      }
    }
  }

}
