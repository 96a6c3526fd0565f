/*
 * Inflates an action bar layout into this LinearLayout and switches its centre between title and
 * subtitle text and a single centre image. Side buttons come from a CustomActionBarListener:
 * populateLeftContainer and populateRightContainer ask it for an ActionBarConfig, keep that
 * config's item list, and populateContainer turns each ActionBarEvent into a view with its own
 * click listener. setListener has to be called before populating, otherwise the containers are
 * only emptied. setPage selects one child of a page indicator when the inflated layout contains
 * one.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.dinerorapido.bancamovil.R;

import java.util.List;

public class BBVAActionBarCustomView extends LinearLayout {

    private CustomTextView titleView;
    private CustomTextView subtitleView;
    private ImageView centerImageView;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    /**
     * Read only while a container is being populated, so replacing it has no visible effect until
     * the next populate call.
     */
    CustomActionBarListener listener;

    /**
     * Set by populateContainer from the item views it adds; setButtonImage does nothing while this
     * is null.
     */
    private ImageButton menuButton;

    /**
     * Raw lists of ActionBarEvent, replaced on each populate call; elements are cast when read.
     */
    private List rightItems;

    private List leftItems;
    /**
     * One LayoutParams instance shared by every item view on both sides.
     */
    private LayoutParams itemLayoutParams;

    public BBVAActionBarCustomView(final Context context) {
        super(context);
        inflateLayout(context, R.layout.actionbar_main);
    }

    public BBVAActionBarCustomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, R.layout.actionbar_main);
    }

    public BBVAActionBarCustomView(final Context context, final AttributeSet attrs,
                                   final int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context, R.layout.actionbar_main);
    }

    /**
     * A caller-supplied layout must contain views with the same ids and types looked up in
     * inflateLayout, because the setters use those fields directly.
     */
    public BBVAActionBarCustomView(final Context context, final int layoutResId) {
        super(context);
        inflateLayout(context, layoutResId);
    }

    private void inflateLayout(final Context context, final int layoutResId) {
        final LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's content children of this LinearLayout, so the
        // findViewById calls below search the inflated tree.
        layoutInflater.inflate(layoutResId, this, true);
        titleView = (CustomTextView) findViewById(R.id.titleTextView);
        subtitleView = (CustomTextView) findViewById(R.id.subTitleTextView);
        centerImageView = (ImageView) findViewById(R.id.centerImageView);
        leftContainer = (LinearLayout) findViewById(R.id.leftContainer);
        rightContainer = (LinearLayout) findViewById(R.id.rightContainer);
        // Width comes from the actionbar_items_min_size dimension, height fills the bar, and the
        // third argument is the layout weight.
        itemLayoutParams = new LayoutParams(context.getResources().getDimensionPixelSize(
                R.dimen.actionbar_items_min_size), LayoutParams.MATCH_PARENT, 17.0F);
    }

    /**
     * A gravity below zero keeps the view's current gravity, which is why the short setTitle
     * overloads pass -1. The local flag becomes true when either text is shown, and the centre
     * image is visible only when both are empty. For example, a null title with subtitle "Step 2"
     * hides the title, shows the subtitle and hides the image.
     */
    public void setTitleAndSubtitle(final CharSequence title, final CharSequence subTitle,
                                    final int titleGravity, final int subtitleGravity) {
        boolean showSubTitle = false;

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            showSubTitle = true;
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            if (titleGravity >= 0) {
                titleView.setGravity(titleGravity);
            }
        }

        if (TextUtils.isEmpty(subTitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            showSubTitle = true;
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
            if (subtitleGravity >= 0) {
                subtitleView.setGravity(subtitleGravity);
            }
        }

        if (showSubTitle) {
            centerImageView.setVisibility(View.GONE);
        } else {
            centerImageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both setTitle overloads pass a null subtitle, so they also hide any subtitle.
     */
    public void setTitle(final CharSequence text) {
        setTitleAndSubtitle(text, null, -1, -1);
    }

    public void setTitle(final CharSequence text, final int gravity) {
        setTitleAndSubtitle(text, null, gravity, -1);
    }

    public final void setButtonImage(final int drawableId) {
        if (menuButton != null) {
            menuButton.setImageResource(drawableId);
        }
    }

    /**
     * If a Resources.NotFoundException is raised while setting the image, the catch hides the
     * image and shows both text views again.
     */
    public void setCenterImage(final int drawable) {
        try {
            centerImageView.setImageResource(drawable);
            centerImageView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } catch (final Resources.NotFoundException nde) {
            centerImageView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bitmap brings the text back; a non-null one hides the text and shows the image view.
     */
    public void setCenterImage(final Bitmap bitmap) {

        // The bitmap is applied before the check, so passing null also clears the previous image.
        centerImageView.setImageBitmap(bitmap);
        if (bitmap == null) {
            centerImageView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            centerImageView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    public final void populateLeftContainer() {
        // Emptied first, so with no listener, no left items or a null config the left side ends up
        // blank.
        leftContainer.removeAllViews();

        if (listener != null && listener.hasLeftActionItems()) {

            final ActionBarConfig config = listener.getLeftActionBarConfig();
            if (config != null) {
                leftItems = config.getItems();
                populateContainer(true);
            }
        }
    }

    public final void populateRightContainer() {
        // Same flow as the left side, using the right config and container.
        rightContainer.removeAllViews();

        if (listener != null && listener.hasRightActionItems()) {
            final ActionBarConfig config = listener.getRightActionBarConfig();
            if (config != null) {
                rightItems = config.getItems();
                populateContainer(false);
            }
        }
    }

    /**
     * The flag chooses which stored list and container to use. An item whose id matches one of
     * three fixed values gets the view id openMenu, btn_close or btn_back, so other code can find
     * those buttons by id.
     */
    private void populateContainer(final boolean left) {
        List items;
        LinearLayout container;

        if (left) {
            items = leftItems;
            container = leftContainer;
        } else {
            items = rightItems;
            container = rightContainer;
        }

        if (items != null && items.size() > 0) {

            final int listSize = items.size();
            final Context c = getContext();

            int idx = 0;
            // A do-while runs its body at least once, so the size check above must pass before
            // entering it.
            do {
                final ActionBarEvent item = (ActionBarEvent) items.get(idx);
                final View view = item.createView(c);
                if (item.getId() == -1890) {
                    view.setId(R.id.openMenu);
                } else if (item.getId() == 781659) {
                    view.setId(R.id.btn_close);
                } else if (item.getId() == -198273981) {
                    view.setId(R.id.btn_back);
                }

                final String description = item.getDescription();
                // Items with the close id never get a content description, and neither do items
                // whose description is null; the explicit null clears any description the created
                // view already carried.
                if (description != null && item.getId() != 781659) {
                    view.setContentDescription(description);
                } else {
                    view.setContentDescription(null);
                }

                view.setOnClickListener(new ActionItemClickListener(this, item));
                // Overwritten for every item, so after the loop it holds the last item's view if
                // that is an ImageButton, or null otherwise; an earlier ImageButton is not kept.
                menuButton = view instanceof ImageButton ? (ImageButton) view : null;
                container.addView(view, itemLayoutParams);
                idx++;
            } while (idx < listSize);
        }
    }

    /**
     * Marks the page of a paged content on the bar's page dots, when its layout has them.
     */
    public void setPage(final int page) {
        // Looked up on every call, so a layout without pageIndicator makes this a no-op. With
        // three dots, setPage(1) selects only the second, and a page outside 0 to 2 deselects all
        // of them.
        final LinearLayout dots = (LinearLayout) findViewById(R.id.pageIndicator);
        for (int i = 0; dots != null && i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(i == page);
        }
    }

    public void setListener(final CustomActionBarListener customActionBarListener) {
        this.listener = customActionBarListener;
    }
}
