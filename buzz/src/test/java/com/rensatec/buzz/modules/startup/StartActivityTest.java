/*
 * Runs the app from its start with BankServer credentials and checks both outcomes of the
 * automatic login. A good password gives a logged-in home whose product-family menu lists the
 * profile's families. A refused password leaves a security dialog on the start activity and no
 * session.
 */
package com.rensatec.buzz.modules.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import bank.BankServer;
import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.BuzzTask;
import com.rensatec.buzz.FreshBuzzApplication;
import java.util.ArrayList;
import java.util.List;
import launch.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class StartActivityTest {

    @Test
    public void reachesTheHomeAfterTheLoginWithTheProfilesFamiliesInItsMenu() throws Exception {
        PublicAreaActivity home = BuzzTask.home(BuzzTask.start(BankServer.USER, BankServer.PASSWORD));

        // Reads the application-wide session through BuzzApplication rather than through an
        // activity.
        assertTrue(BuzzApplication.getSession().isLoggedIn());
        ViewGroup menu = home.findViewById(R.id.productFamilyButtonsContainer);
        List<CharSequence> families = new ArrayList<>();
        // Collects each child's text in order, so the check covers both which families appear and
        // their order.
        for (int i = 0; i < menu.getChildCount(); i++) {
            families.add(((TextView) menu.getChildAt(i)).getText());
        }
        assertEquals(List.of("Cuentas", "Tarjetas", "Inversiones"), families);
    }

    @Test
    public void aRefusedLoginShowsTheSecurityMessage() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, "wrong");

        // After a refused login the start activity is still on top and shows the dialog under
        // SecurityDialog.TAG.
        DialogFragment dialog = (DialogFragment) ((StartActivity) screens.top()).getSupportFragmentManager()
                .findFragmentByTag(SecurityDialog.TAG);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(BuzzApplication.getSession().isLoggedIn());
    }
}
