/*
 * Tests how CollapsibleComponentParent coordinates its sections: one open at a time, animations
 * queued, visible sections numbered, and open state kept across screens. Each section is built by
 * hand with a header TextView and a content TextView, as inflation would build it, and placed in a
 * parent set as a PublicAreaActivity's content. Animations finish by letting a second pass on the
 * main looper clock.
 */
package com.rensatec.buzz.commons.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.FreshBuzzApplication;
import com.rensatec.buzz.modules.startup.PublicAreaActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class CollapsibleComponentTest {
    private ActivityController<PublicAreaActivity> screen;
    private CollapsibleComponentParent parent;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(PublicAreaActivity.class).setup();
        parent = new CollapsibleComponentParent(screen.get());
        screen.get().setContentView(parent);
    }

    /** A section as the layout inflater makes it: header (the title) and content, then finished. */
    private CollapsibleComponent section(String title) {
        // The attributes name the header view's id and the title colors: red while open, blue
        // while closed.
        CollapsibleComponent section = new CollapsibleComponent(screen.get(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleView, "@id/titleTextView")
                .addAttribute(R.attr.openTextColor, "#FF0000")
                .addAttribute(R.attr.closedTextColor, "#0000FF")
                .build());
        TextView header = new TextView(screen.get());
        header.setId(R.id.titleTextView);
        header.setText(title);
        section.addView(header);
        TextView content = new TextView(screen.get());
        content.setText("content of " + title);
        section.addView(content);
        // No inflater runs, so onFinishInflate is called by hand once both children are in place.
        section.onFinishInflate();
        // The tag is the key the section's state is kept under.
        section.setTag(title);
        return section;
    }

    private static TextView header(CollapsibleComponent section) {
        return (TextView) section.getChildAt(0);
    }

    private static void animate() {
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void aTapOnAHeaderOpensItsSectionAndClosesTheOpenOne() {
        CollapsibleComponent cards = section("Tarjetas");
        CollapsibleComponent accounts = section("Cuentas");
        parent.addView(cards);
        parent.addView(accounts);
        // Both start closed, so the taps below begin from a known state.
        cards.collapse();
        accounts.collapse();
        animate();

        // Opening cards leaves accounts closed; opening accounts next closes cards and turns its
        // header blue.
        header(cards).performClick();
        animate();
        assertTrue(cards.isOpen());
        assertEquals(CollapsibleState.OPEN, cards.state);
        assertEquals(View.VISIBLE, cards.content.getVisibility());
        assertEquals(Color.RED, header(cards).getCurrentTextColor());
        assertEquals(View.GONE, accounts.content.getVisibility());

        header(accounts).performClick();
        animate();
        assertTrue(accounts.isOpen());
        assertFalse(cards.isOpen());
        assertEquals(View.GONE, cards.content.getVisibility());
        assertEquals(Color.BLUE, header(cards).getCurrentTextColor());
        assertFalse(parent.isAnimating());
    }

    @Test
    public void aRequestWhileASectionAnimatesWaitsItsTurn() {
        CollapsibleComponent cards = section("Tarjetas");
        CollapsibleComponent accounts = section("Cuentas");
        parent.addView(cards);
        parent.addView(accounts);

        // The second tap comes while cards is still animating, so accounts stays CLOSED until that
        // animation ends and its turn comes.
        header(cards).performClick();
        header(accounts).performClick();
        assertTrue(parent.isAnimating());
        assertEquals(CollapsibleState.CLOSED, accounts.state);
        animate();
        assertTrue(accounts.isOpen());
        assertFalse(cards.isOpen());
        assertFalse(parent.isAnimating());
    }

    @Test
    public void theVisibleSectionsAreNumberedInTurn() {
        CollapsibleComponent cards = section("Tarjetas");
        CollapsibleComponent hidden = section("Fondos");
        // The GONE section takes no number, and a removed one frees its place: cards is 1, Cuentas
        // 2, Préstamos 3.
        hidden.setVisibility(View.GONE);
        parent.addView(cards);
        parent.addView(hidden);
        parent.addView(section("Cuentas"));
        parent.removeView(hidden);
        CollapsibleComponent loans = section("Préstamos");
        parent.addView(loans);

        assertEquals("1. Tarjetas", header(cards).getText().toString());
        assertEquals("3. Préstamos", header(loans).getText().toString());
    }

    @Test(expected = RuntimeException.class)
    public void onlySectionsMayBeChildren() {
        // Any child that is not a section makes addView throw.
        parent.addView(new TextView(screen.get()));
    }

    /** A section keeps its state in the session, under its tag, as its screen saves its own. */
    @Test
    public void anOpenSectionIsOpenAgainOnTheNextScreen() {
        CollapsibleComponent cards = section("Tarjetas");
        parent.addView(cards);
        cards.open();
        animate();
        // Saving the screen's state is what records the open section in the session.
        screen.saveInstanceState(new Bundle());

        // Builds a new screen and parent, as after leaving and returning.
        setUp();
        CollapsibleComponent again = section("Tarjetas");
        parent.addView(again);
        // Even with no bundle the section comes back open, because its state comes from the
        // session.
        again.restoreState(null);
        animate();
        assertTrue(again.isOpen());
    }
}
