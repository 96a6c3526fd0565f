/*
 * Tests that PreserveAspectRatioImageView sets its height from the offered width in the drawable's
 * ratio.
 */
package com.rensatec.buzz.commons.ui.components;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreserveAspectRatioImageViewTest {
    @Test
    public void heightFollowsTheImageRatioFromTheOfferedWidth() {
        PreserveAspectRatioImageView view = new PreserveAspectRatioImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
        view.setImageDrawable(drawable);
        // A 200 x 150 bitmap offered at most 100 wide, with free height, measures 100 x 75, since
        // 100 × 150 / 200 = 75.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(75, view.getMeasuredHeight());
    }
}
