/*
 * Shows a card image in a layout that can animate back to the start translation and scale given to
 * setup, and can turn its CardImageView through a single 0 to 45 degree flip segment. flip chooses
 * between these from flipState. From the front it resets the position through
 * PendingResetInterpolator and PendingResetAnimatorListener; from the back it sets flipPending and
 * starts flipHalf. Each rotation's listener is wrapped so that animating is cleared as the
 * rotation ends. Touches go through a PendingFlipGestureDetector, and a single tap it leaves
 * unconsumed becomes a click.
 */
package com.rensatec.buzz.modules.cards.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.animation.Rotate3dAnimation;
import com.rensatec.buzz.model.card.CardOperations;
import com.dinerorapido.bancamovil.R;

public class PendingCardFlipLayout extends LinearLayout
{
  private static final long FLIP_ANIMATION_DURATION = 125;

  private static final float FLIP_MID_DEGREE = 45;

  private static final int FLIP_STATE_FRONT = 0;

  private static final int FLIP_STATE_BACK = 1;

  private CardImageView cardImageView;

  /**
   * Toggled by flipHalf when a rotation starts, so it already names the other side while the
   * rotation runs.
   */
  private int flipState;

  /**
   * Set before flipHalf is called. It stays set even when flipHalf is skipped because a rotation
   * is already running.
   */
  private boolean flipPending;

  /**
   * Blocks overlapping rotations; it is cleared when the rotation ends so flipHalf can run
   * again.
   */
  private boolean animating;

  private float startTranslationX;

  private float startTranslationY;

  private float endTranslationX;

  private float endTranslationY;

  private float startScale;

  private float endScale;

  private PendingFlipGestureDetector gestureDetector;

  private PendingCardFlipListener flipListener;

  private Bitmap frontBitmap;

  public PendingCardFlipLayout(Context context)
  {
    super(context);

    initView(context);
  }

  public PendingCardFlipLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    initView(context);
  }

  public PendingCardFlipLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    initView(context);
  }

  private void initView(Context context)
  {
    View containerView = LayoutInflater.from(context).inflate(R.layout.layout_card_image_view_container, this, false);
    addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    this.cardImageView = (CardImageView) containerView.findViewById(R.id.cardImageView);

    setFocusable(true);
    setFocusableInTouchMode(true);
    setClickable(true);

    this.gestureDetector = new PendingFlipGestureDetector(this, context);
    // The top-left pivot makes the reset scale shrink or grow the layout toward that corner.
    setPivotX(0);
    setPivotY(0);
    this.flipState = FLIP_STATE_FRONT;
  }

  public void setPan(String pan)
  {
    this.cardImageView.setPan(CardOperations.formatPan(pan));
  }

  public void setExpirationDate(String expirationDate)
  {
    this.cardImageView.setExpDate(ActivityTracker.formatExpirationDate(expirationDate));
  }

  public void setName(String name)
  {
    this.cardImageView.setName(ActivityTracker.formatName(name));
  }

  public void setCvv(String cvv)
  {
    this.cardImageView.setCvv(cvv);
  }

  public void setFrontImageBitmap(Bitmap bitmap)
  {
    this.frontBitmap = bitmap;
    this.cardImageView.setImageBitmap(bitmap);
  }

  /**
   * flip animates to the start values. Until setup runs they are 0, and a reset would then shrink
   * the layout to scale 0.
   */
  public void setup(float startTranslationX, float endTranslationX, float startTranslationY, float endTranslationY, float startScale, float endScale)
  {
    this.startTranslationX = startTranslationX;
    this.endTranslationX = endTranslationX;

    this.startTranslationY = startTranslationY;
    this.endTranslationY = endTranslationY;

    this.startScale = startScale;
    this.endScale = endScale;
  }

  public final void flip()
  {
    if (this.flipState == FLIP_STATE_FRONT)
    {
      AnimatorSet animatorSet = new AnimatorSet();

      // Single-value ofFloat animates from each property's current value to the stored start
      // value, so the reset works from any position.
      final ObjectAnimator xAnimation = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, this.startTranslationX);
      final ObjectAnimator yAnimation = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, this.startTranslationY);
      final ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(this, View.SCALE_X, this.startScale);
      final ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(this, View.SCALE_Y, this.startScale);

      animatorSet.playTogether(xAnimation, yAnimation, scaleXAnimation, scaleYAnimation);
      animatorSet.setInterpolator(new PendingResetInterpolator(this));
      animatorSet.addListener(new PendingResetAnimatorListener(this));
      animatorSet.start();
    }
    else if (this.flipState == FLIP_STATE_BACK)
    {
      this.flipPending = true;
      flipHalf();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean result = false;

    // The detector sees the event first. If it does not consume the event but has flagged a single
    // tap, performClick runs and the event counts as handled; otherwise LinearLayout handles it.
    if (this.gestureDetector != null)
    {
      result = this.gestureDetector.onTouchEvent(event);
      if (!result)
      {
        if (this.gestureDetector.singleTap)
        {
          performClick();
          result = true;
        }
      }
    }

    return result ? result : super.onTouchEvent(event);
  }

  @Override
  public boolean performClick()
  {
    return super.performClick();
  }

  final void flipHalf()
  {
    if (!this.animating)
    {
      this.animating = true;

      Rotate3dAnimation rotation = null;
      // Both branches run the same turn. Only the overlay side drawn during it and the side
      // flipState switches to differ.
      if (this.flipState == FLIP_STATE_FRONT)
      {
        this.cardImageView.setPaintFront();
        rotation = createFlipAnimation(new LinearInterpolator(), new PendingHalfFlipAnimationListener(this));

        this.cardImageView.startAnimation(rotation);
        this.flipState = FLIP_STATE_BACK;
      }
      else if (this.flipState == FLIP_STATE_BACK)
      {
        this.cardImageView.setPaintBack();
        rotation = createFlipAnimation(new LinearInterpolator(), new PendingHalfFlipAnimationListener(this));

        this.cardImageView.startAnimation(rotation);
        this.flipState = FLIP_STATE_FRONT;
      }
    }
  }

  private Rotate3dAnimation createFlipAnimation(Interpolator interpolator, final Animation.AnimationListener listener)
  {
    // The pivot is the image view's center at its current size, which is 0 by 0 before layout.
    // Every rotation here runs 0 to 45 degrees with depth 0 to 155 over 125 ms, and fill-after
    // holds the final angle.
    final float width = this.cardImageView.getWidth();
    final float height = this.cardImageView.getHeight();

    float centerX, centerY;
    centerX = width / 2.0f;
    centerY = height / 2.0f;

    final Rotate3dAnimation rotation = new Rotate3dAnimation(0, FLIP_MID_DEGREE, centerX, centerY, 0, 155);

    rotation.setDuration(FLIP_ANIMATION_DURATION);
    rotation.setFillAfter(true);
    rotation.setInterpolator(interpolator);
    rotation.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationStart(Animation animation)
      {
        listener.onAnimationStart(animation);
      }

      @Override
      public void onAnimationEnd(Animation animation)
      {
        // Cleared before delegating, so a flipHalf started from the wrapped listener's
        // onAnimationEnd is not dropped by the guard. The wrapped listener must not be null.
        PendingCardFlipLayout.this.animating = false;
        listener.onAnimationEnd(animation);
      }

      @Override
      public void onAnimationRepeat(Animation animation)
      {
        listener.onAnimationRepeat(animation);
      }
    });

    return rotation;
  }

  public void setCardFlipListener(PendingCardFlipListener flipListener)
  {
    this.flipListener = flipListener;
  }

  public void setMessage(String message, String messageRaw, int iconDrawable, int colorDrawable)
  {
    this.cardImageView.setMessage(message, messageRaw, iconDrawable, colorDrawable);
  }
}
