/*
 * Shows a card image and animates it in three ways: an entry move and scale between the values
 * given to setup, a reset to the start values, and a staged 3D turn of the inner CardImageView.
 * The turn is split into 125 ms Rotate3dAnimation segments whose angle and depth ranges join end
 * to end: flipHalf 0 to 45, revealCvv 45 to 90, animateSwap -90 to 0 after changing bitmap and
 * overlay, and reverseFlip 45 back to 0. flipState picks the bitmap, overlay side and listener
 * callback in each step. Touches pass through a FlipGestureDetector.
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
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.animation.Rotate3dAnimation;
import com.rensatec.buzz.model.card.CardOperations;
import com.rensatec.buzz.modules.cards.animation.CardFlippable;
import com.dinerorapido.bancamovil.R;

public class CardFlipLayout extends LinearLayout implements CardFlippable
{
  private static final long FLIP_ANIMATION_DURATION = 125;

  private static final long ENTRY_ANIMATION_DURATION = 550;

  private static final float FLIP_MID_DEGREE = 45;

  private static final int FLIP_STATE_FRONT = 0;

  private static final int FLIP_STATE_BACK = 1;

  CardImageView cardImageView;

  Bitmap backBitmap;

  private Bitmap frontBitmap;

  /**
   * Holds FLIP_STATE_FRONT or FLIP_STATE_BACK. flipHalf toggles it when a rotation starts, so
   * reads during the rotation already see the other side.
   */
  int flipState;

  /**
   * Set by flip when starting from the back. It stays set even if flipHalf then returns early
   * because a rotation is running.
   */
  boolean backFlipPending;

  /**
   * While true, flipHalf and setFrontVisible do nothing. Within this class only flipHalf writes
   * it, setting it to true.
   */
  boolean animating;

  private float startTranslationX;

  private float startTranslationY;

  private float endTranslationX;

  private float endTranslationY;

  private float startScale;

  private float endScale;

  private FlipGestureDetector gestureDetector;

  CardFlipListener flipListener;

  public CardFlipLayout(Context context)
  {
    super(context);

    initView(context);
  }

  public CardFlipLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    initView(context);
  }

  public CardFlipLayout(Context context, AttributeSet attrs, int defStyle)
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

    this.gestureDetector = new FlipGestureDetector(this, context);
    // The pivot sits at the top-left corner, so entry and reset scaling grow or shrink the layout
    // toward that corner while translation moves it.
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

  public final void setBackImage(int resId)
  {
    // Only shown by setFrontVisible(false) or by animateSwap on the back side. If it is never set,
    // those paths pass null, and the image view then draws no overlay.
    this.backBitmap = ActivityTracker.decodeBitmap(ActivityTracker.getResources(getContext()), resId);
  }

  public void setFrontImageBitmap(Bitmap bitmap)
  {
    this.frontBitmap = bitmap;
    this.cardImageView.setImageBitmap(bitmap);
  }

  /**
   * Must run before playEntryAnimation or resetPosition. Unset fields are 0, and animating the
   * scale to 0 leaves the layout invisible.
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

  public final void playEntryAnimation()
  {
    final AnimatorSet animSetXY = new AnimatorSet();
    animSetXY.setInterpolator(new OvershootInterpolator(1f));
    animSetXY.setDuration(ENTRY_ANIMATION_DURATION);

    final ObjectAnimator xAnimation = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, this.startTranslationX, this.endTranslationX);
    final ObjectAnimator yAnimation = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, this.startTranslationY, this.endTranslationY);
    final ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(this, View.SCALE_X, this.startScale, this.endScale);
    final ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(this, View.SCALE_Y, this.startScale, this.endScale);

    animSetXY.addListener(new EntryAnimatorListener(this));
    animSetXY.playTogether(xAnimation, yAnimation, scaleXAnimation, scaleYAnimation);
    animSetXY.start();
  }

  /**
   * From the front, only the position is reset. From the back, a pending back flip is marked and
   * the first rotation segment starts.
   */
  public final void flip()
  {
    if (this.flipState == FLIP_STATE_FRONT)
    {
      resetPosition();
    }
    else if (this.flipState == FLIP_STATE_BACK)
    {
      this.backFlipPending = true;
      flipHalf();
    }
  }

  final void resetPosition()
  {
    AnimatorSet animSetXY = new AnimatorSet();

    // Single-value ofFloat animates from each property's current value, so the reset starts from
    // wherever the layout is now.
    final ObjectAnimator xAnimation = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, this.startTranslationX);
    final ObjectAnimator yAnimation = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, this.startTranslationY);
    final ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(this, View.SCALE_X, this.startScale);
    final ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(this, View.SCALE_Y, this.startScale);

    animSetXY.playTogether(xAnimation, yAnimation, scaleXAnimation, scaleYAnimation);
    animSetXY.setInterpolator(new ResetInterpolator(this));
    animSetXY.addListener(new ResetAnimatorListener(this));
    animSetXY.start();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean result = false;
    if (this.gestureDetector != null)
    {
      // The event becomes a click only when the detector does not consume it but has flagged a
      // single tap. Anything still unhandled goes to LinearLayout.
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

  public final void setFrontVisible(boolean reset)
  {
    // Skipped while animating. True shows the front bitmap with the front overlay, false the back
    // bitmap with the CVV overlay, and flipState follows so later steps start from that side.
    if (!this.animating)
    {
      if (reset)
      {
        this.cardImageView.setImageBitmap(this.frontBitmap);
        this.cardImageView.setPaintFront();
        this.flipState = FLIP_STATE_FRONT;
      }
      else
      {
        this.cardImageView.setImageBitmap(this.backBitmap);
        this.cardImageView.setPaintBack();
        this.flipState = FLIP_STATE_BACK;
      }
    }
  }

  final void flipHalf()
  {
    if (!this.animating)
    {
      this.animating = true;

      Rotate3dAnimation rotation = null;
      // Both branches run the same 0 to 45 degree turn with depth 0 to 155. Only the overlay drawn
      // during the turn and the new flipState differ.
      if (this.flipState == FLIP_STATE_FRONT)
      {

        this.cardImageView.setPaintFront();
        rotation = createFlipAnimation(0, FLIP_MID_DEGREE, 0, 155, new LinearInterpolator(), new HalfFlipAnimationListener(this));

        this.cardImageView.startAnimation(rotation);
        this.flipState = FLIP_STATE_BACK;
      }
      else if (this.flipState == FLIP_STATE_BACK)
      {
        this.cardImageView.setPaintBack();
        rotation = createFlipAnimation(0, FLIP_MID_DEGREE, 0, 155, new LinearInterpolator(), new HalfFlipAnimationListener(this));

        this.cardImageView.startAnimation(rotation);
        this.flipState = FLIP_STATE_FRONT;
      }
    }
  }

  @Override
  public final void revealCvv(String cvvCvv2)
  {
    setCvv(cvvCvv2);

    // Both branches continue from 45 to 90 degrees with depth 155 to 310 and leave flipState
    // unchanged. The CVV is stored before the turn starts.
    Rotate3dAnimation rotation = null;
    if (this.flipState == FLIP_STATE_FRONT)
    {
      rotation = createFlipAnimation(45, 90, 155, 310, new LinearInterpolator(), new CvvRevealAnimationListener(this));

      this.cardImageView.startAnimation(rotation);
    }
    else
    {
      rotation = createFlipAnimation(45, 90, 155, 310, new LinearInterpolator(), new CvvRevealAnimationListener(this));

      this.cardImageView.startAnimation(rotation);
    }
  }

  @Override
  public final void reverseFlip()
  {
    // Undoes a half turn, running 45 back to 0 with depth 155 back to 0 over the front overlay,
    // and forces flipState to front whatever it was.
    this.cardImageView.setPaintFront();
    final Rotate3dAnimation rotation = createFlipAnimation(45, 0, 155, 0, new LinearInterpolator(), new ReverseFlipAnimationListener(this));

    this.cardImageView.startAnimation(rotation);
    this.flipState = FLIP_STATE_FRONT;
  }

  public final void animateSwap()
  {
    Rotate3dAnimation rotation = null;

    // The new bitmap and overlay are set, and the listener is told, before the turn starts at -90
    // degrees and decelerates to 0 with depth 310 to 0.
    if (this.flipState == FLIP_STATE_FRONT)
    {
      rotation = createFlipAnimation(-90, 0, 310, 0, new DecelerateInterpolator(), new SwapAnimationListener(this));

      this.cardImageView.setImageBitmap(this.frontBitmap);
      this.cardImageView.setPaintFront();

      if (this.flipListener != null)
        this.flipListener.onFrontShown();

      this.cardImageView.startAnimation(rotation);
    }
    else
    {
      rotation = createFlipAnimation(-90, 0, 310, 0, new DecelerateInterpolator(), new SwapAnimationListener(this));

      this.cardImageView.setImageBitmap(this.backBitmap);
      this.cardImageView.setPaintBack();

      if (this.flipListener != null)
        this.flipListener.onBackShown();

      this.cardImageView.startAnimation(rotation);
    }
  }

  private Rotate3dAnimation createFlipAnimation(float degreeFrom, float degreeTo, float depthInit, float depthEnd, Interpolator interpolator, Animation.AnimationListener listener)
  {
    // The pivot is the image view's center at its current size, which is 0 by 0 before layout.
    // Fill-after keeps the final angle applied after the segment ends, so the card holds that
    // angle until the next segment starts.
    final float width = this.cardImageView.getWidth();
    final float height = this.cardImageView.getHeight();

    float centerX, centerY;
    centerX = width / 2.0f;
    centerY = height / 2.0f;

    final Rotate3dAnimation rotation = new Rotate3dAnimation(degreeFrom, degreeTo, centerX, centerY, depthInit, depthEnd);

    rotation.setDuration(FLIP_ANIMATION_DURATION);
    rotation.setFillAfter(true);
    rotation.setInterpolator(interpolator);
    rotation.setAnimationListener(listener);

    return rotation;
  }

  public void setCardFlipListener(CardFlipListener flipListener)
  {
    this.flipListener = flipListener;
  }

  public void setMessage(String message, String messageRaw, int iconDrawable, int colorDrawable)
  {
    this.cardImageView.setMessage(message, messageRaw, iconDrawable, colorDrawable);
  }

  public final void clearMessage()
  {
    this.cardImageView.clearMessage();
  }

}
