/*
 * Checks two card views. The first test checks that the panel's close button reaches its listener.
 * The second checks that the card image draws its data as text on the front and only the CVV once
 * switched to its back. Drawing goes to a recording canvas, so the assertions compare strings and
 * their order, not pixels.
 */
package com.rensatec.buzz.modules.cards.animation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.dinerorapido.bancamovil.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardViewsTest {
    private Activity activity;
    /**
     * Shared by both tests: the recording canvas and the close callback both append here.
     */
    private final List<String> drawn = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A canvas that records the texts drawn on it. */
    private Canvas canvas() {
        // Overriding this drawText overload captures each string the view draws; the bitmap only
        // gives the canvas a 440 by 280 surface, the same size the card is laid out to.
        return new Canvas(Bitmap.createBitmap(440, 280, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
    }

    @Test
    public void theCloseButtonOfACardPanelTellsItsListener() {
        CardBackgroundLayout panel = new CardBackgroundLayout(activity);
        panel.setCardCloseListener(() -> drawn.add("closed"));
        panel.findViewById(R.id.closeButton).performClick();
        assertEquals(Arrays.asList("closed"), drawn);
    }

    @Test
    public void aCardShowsItsDataOnTheFrontAndItsCvvOnTheBack() {
        CardImageView card = new CardImageView(activity);
        card.setImageBitmap(Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888));
        card.setPan("4111 **** **** 1111");
        card.setExpDate("12/29");
        card.setName("ANA PEREZ");
        card.setCvv("123");
        // Gives the card the 440 by 280 bounds that match the recording canvas.
        card.layout(0, 0, 440, 280);

        card.draw(canvas());
        // The front draws the PAN, the expiry date and the name in that order, and not the CVV.
        assertEquals(Arrays.asList("4111 **** **** 1111", "12/29", "ANA PEREZ"), drawn);

        drawn.clear();
        // After setPaintBack the same draw call yields only the CVV.
        card.setPaintBack();
        card.draw(canvas());
        assertEquals(Arrays.asList("123"), drawn);
    }
}
